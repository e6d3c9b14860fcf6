/*
 * Stand-in for the action-liveness SDK core (not served): a liveness result.
 */
package liveness.action.core;

import java.util.List;

public class ResultInfo {
    private final int code;
    private final String message;
    private final List<byte[]> images;

    public ResultInfo(String message, List<byte[]> images) {
        this.code = 0;
        this.message = message;
        this.images = images;
    }

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
        this.images = null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<byte[]> getImages() {
        return images;
    }
}
