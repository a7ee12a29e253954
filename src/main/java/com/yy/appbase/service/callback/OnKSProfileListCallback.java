package com.yy.appbase.service.callback;

import com.yy.appbase.kvo.UserInfoKS;
import java.util.List;

/** The answer to a profile request, on the main thread. In Java, so Kotlin may take the list as List or MutableList. */
public abstract class OnKSProfileListCallback {
    /**
     * This runs on the main thread, so it may touch views directly.
     */
    public abstract void onUISuccess(List<? extends UserInfoKS> userInfo);

    public abstract void onError(String reason, long code);
}
