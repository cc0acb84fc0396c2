package com.avos.avoscloud;

/**
 * Stand-in for LeanCloud's error type (com.avos.avoscloud.AVException). The stand-in never fails,
 * so nothing creates one; callers only test it against null.
 */
public class AVException extends Exception {
}
