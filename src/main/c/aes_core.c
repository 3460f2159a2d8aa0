/*
 * aes_core: the native side of com.callatro.stb.dvb.socket.utils.AesCodeUtils, the frames that the
 * satellite library exchanges with the relay server.
 *
 * A frame is a 2-byte big-endian length followed by that many bytes of AES-128 (ECB, OpenSSL EVP)
 * encrypted body. The plain body is: bytes 0-3 zero, byte 4 the command (message type), byte 5
 * zero, bytes 6-7 the payload length (big-endian), the payload from byte 8, then zeros up to a
 * whole number of 16-byte blocks.
 */
#include <jni.h>
#include <stdlib.h>
#include <openssl/evp.h>

#define HEAD 8
#define BLOCK 16

/* The Java side names no key, so both ends use this one. */
static const unsigned char KEY[16] = {
    0x47, 0x47, 0x2d, 0x44, 0x56, 0x42, 0x2d, 0x53, 0x61, 0x74, 0x2d, 0x52, 0x65, 0x6c, 0x61, 0x79
};

/* AES-128-ECB over len bytes (a multiple of 16) from in to out; enc 1 encrypts, 0 decrypts. */
static int aes(int enc, const unsigned char *in, int len, unsigned char *out) {
    int n = 0, m = 0;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int ok = ctx != NULL
             && EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, KEY, NULL, enc)
             && EVP_CIPHER_CTX_set_padding(ctx, 0)
             && EVP_CipherUpdate(ctx, out, &n, in, len)
             && EVP_CipherFinal_ex(ctx, out + n, &m);
    EVP_CIPHER_CTX_free(ctx);
    return ok;
}

/* com_aes3(data, len, command): the frame carrying the first len bytes of data (data may be null
 * when len is 0); null when len does not fit. */
JNIEXPORT jbyteArray JNICALL
Java_com_callatro_stb_dvb_socket_utils_AesCodeUtils_com_1aes3(JNIEnv *env, jclass cls, jbyteArray data,
                                                              jint len, jbyte command) {
    if (len < 0 || len > 0xffff - HEAD - BLOCK || (len > 0 && (data == NULL || (*env)->GetArrayLength(env, data) < len))) {
        return NULL;
    }
    int size = (HEAD + len + BLOCK - 1) / BLOCK * BLOCK;
    unsigned char *plain = calloc(size, 1);
    unsigned char *frame = calloc(size + 2, 1);
    jbyteArray result = NULL;
    if (plain != NULL && frame != NULL) {
        plain[4] = (unsigned char) command;
        plain[6] = (unsigned char) (len >> 8);
        plain[7] = (unsigned char) len;
        if (len > 0) {
            (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) plain + HEAD);
        }
        frame[0] = (unsigned char) (size >> 8);
        frame[1] = (unsigned char) size;
        if (aes(1, plain, size, frame + 2) && (result = (*env)->NewByteArray(env, size + 2)) != NULL) {
            (*env)->SetByteArrayRegion(env, result, 0, size + 2, (jbyte *) frame);
        }
    }
    free(plain);
    free(frame);
    return result;
}

/* com_re_aes(frame, len): the plain body of a whole frame of len bytes (with its 2-byte length),
 * cut to the header and payload; null when the frame is not one. */
JNIEXPORT jbyteArray JNICALL
Java_com_callatro_stb_dvb_socket_utils_AesCodeUtils_com_1re_1aes(JNIEnv *env, jclass cls, jbyteArray data, jint len) {
    if (data == NULL || len < 2 + BLOCK || (*env)->GetArrayLength(env, data) < len) {
        return NULL;
    }
    unsigned char *frame = malloc(len);
    unsigned char *plain = malloc(len);
    jbyteArray result = NULL;
    if (frame != NULL && plain != NULL) {
        (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) frame);
        int size = (frame[0] << 8) | frame[1];
        if (size == len - 2 && size % BLOCK == 0 && aes(0, frame + 2, size, plain)) {
            int n = HEAD + ((plain[6] << 8) | plain[7]);
            if (n > size) {
                n = size;
            }
            if ((result = (*env)->NewByteArray(env, n)) != NULL) {
                (*env)->SetByteArrayRegion(env, result, 0, n, (jbyte *) plain);
            }
        }
    }
    free(frame);
    free(plain);
    return result;
}
