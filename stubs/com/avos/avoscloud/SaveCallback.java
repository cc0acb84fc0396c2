package com.avos.avoscloud;

/**
 * Stand-in for LeanCloud's save callback (com.avos.avoscloud.SaveCallback): done(null) means the
 * save worked.
 */
public abstract class SaveCallback {
    public abstract void done(AVException e);
}
