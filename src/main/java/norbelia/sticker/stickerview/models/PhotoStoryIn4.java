/*
 * Wraps a list of Template objects; the constructor starts it as an empty ArrayList, so it is not
 * null after construction.
 */
package norbelia.sticker.stickerview.models;

import java.util.ArrayList;
import java.util.List;

public class PhotoStoryIn4 {
    List<Template> templateList;

    public PhotoStoryIn4() {
        templateList = new ArrayList<>();
    }
}
