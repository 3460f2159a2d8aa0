/*
 * Generic one-method callback that receives a single value of type T.
 */
package com.callatro.stb.dvb.interfaces;

public interface IClickViewCallback <T>{
    void onClickListenerViewCallback(T t);
}
