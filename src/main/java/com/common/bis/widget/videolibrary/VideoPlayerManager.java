package com.common.bis.widget.videolibrary;

/**
 * The players on screen: the first floor is the player in the page, the second floor its
 * fullscreen copy. The current player is the second floor while it exists.
 */
public class VideoPlayerManager {

    private static VideoPlayer FIRST_FLOOR;
    private static VideoPlayer SECOND_FLOOR;

    public static VideoPlayer getFirstFloor() {
        return FIRST_FLOOR;
    }

    public static void setFirstFloor(VideoPlayer player) {
        FIRST_FLOOR = player;
    }

    public static VideoPlayer getSecondFloor() {
        return SECOND_FLOOR;
    }

    public static void setSecondFloor(VideoPlayer player) {
        SECOND_FLOOR = player;
    }

    public static VideoPlayer getCurrentPlayer() {
        return SECOND_FLOOR != null ? SECOND_FLOOR : FIRST_FLOOR;
    }

    /**
     * Resets both players to the normal state and forgets them.
     */
    public static void completeAll() {
        if (SECOND_FLOOR != null) {
            SECOND_FLOOR.onCompletion();
            SECOND_FLOOR = null;
        }
        if (FIRST_FLOOR != null) {
            FIRST_FLOOR.onCompletion();
            FIRST_FLOOR = null;
        }
    }
}
