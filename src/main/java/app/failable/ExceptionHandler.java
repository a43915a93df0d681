package app.failable;

/** Rethrows throwables handed to it. */
public final class ExceptionHandler {

    /** Throws throwable unchanged, checked or not, without declaring it. */
    public static void handle(Throwable throwable) {
        throw ExceptionHandler.<RuntimeException>rethrow(throwable);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
