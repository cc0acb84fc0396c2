package image;

/**
 * Stand-in for the emoticon keyboard library's image URI schemes (image.ImageSource); the library
 * is not served by any registry. Only app assets are used.
 */
public final class ImageSource {
    public enum Scheme {
        ASSETS("assets://");

        private final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String toUri(String path) {
            return prefix + path;
        }

        /** The path that uri names under this scheme, or null when uri is not of it. */
        String crop(String uri) {
            return uri != null && uri.startsWith(prefix) ? uri.substring(prefix.length()) : null;
        }
    }
}
