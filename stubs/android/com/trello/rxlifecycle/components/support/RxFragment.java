// Stand-in for RxLifecycle's RxFragment (not served): a plain AndroidX Fragment. The project only
// uses it as BaseFragment's superclass and makes no lifecycle-binding call.
package com.trello.rxlifecycle.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
