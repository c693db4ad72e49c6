// Stand-in for the IM SDK's pending-request handle: written for this project.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
}
