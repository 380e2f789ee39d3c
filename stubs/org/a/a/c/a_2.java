// Replacement for the photo-picking library (its crop options and their builder), which can't be had
// under these names.
package org.a.a.c;

public class a_2 {

    private final int aspectX;
    private final int aspectY;

    private a_2(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class a_3 {

        private int aspectX = 1;
        private int aspectY = 1;

        public a_3 a(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public a_3 b(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        /** Crop with the library's own code: the replacement has no other cropper. */
        public a_3 a(boolean ownCropper) {
            return this;
        }

        public a_2 a() {
            return new a_2(aspectX, aspectY);
        }
    }
}
