// Stand-in for the posted picture-in-picture update: pushes the controller's current params.
package T;

import app.player.PlaybackController;

public final class a_2 implements Runnable {
    private final PlaybackController controller;

    public a_2(PlaybackController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updatePictureInPictureParams();
    }
}
