/*
 * Stand-in for the outside network library nbit.com.networkreauest, which can't be had here:
 * the callback of a request made by NetworkRequests.
 */
package nbit.com.networkreauest.util;

public interface IResponseListener {

    /**
     * Called on the main thread with the body as a String (a Bitmap for an image request), or
     * null when the request failed.
     */
    void networkResponse(Object response);
}
