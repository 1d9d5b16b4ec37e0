/*
 * Static logging entry points for a message with optional tag suffix; all three bodies are empty.
 */
package com.veltevio.flplatform.util.frameworks;

public class LogUtil
{
    public static void log( String content )
    {
    }

    public static void log( String tagSuffix, String content ) {
    }

    public static void throwError( String content ) {
    }
}
