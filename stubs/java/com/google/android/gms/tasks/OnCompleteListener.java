// Stand-in for the Play services Task API (not served at Maven Central): called by Task when done.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
