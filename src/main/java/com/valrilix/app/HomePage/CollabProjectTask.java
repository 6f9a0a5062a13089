/*
 * When run, delivers the collab result then stored on the model to the model's current listener,
 * and does nothing if that listener is null.
 */
package com.valrilix.app.HomePage;

class CollabProjectTask implements Runnable {
    final CollabProjectCallback callback;

    public void run() {
        if (callback.homePageModel.listener == null) {
            return;
        }
        callback.homePageModel.listener.onCollabProjectsLoaded(callback.homePageModel.collabProjectRecom, callback.projName,
                callback.projectId);
    }

    CollabProjectTask(final CollabProjectCallback col) {
        callback = col;
    }
}
