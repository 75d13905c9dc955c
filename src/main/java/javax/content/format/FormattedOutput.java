package javax.content.format;

import javax.content.ResourceOutput;

/**
 * Extends {@link ResourceOutput} providing formatted output.
 *
 * 
 */
public interface FormattedOutput extends ResourceOutput {
    /**
     * Writes an string into this resource, formatted accordingly to the supplied format name.
     *
     * @param format the desired format.
     * @param content the content to write.
     * @see #write(java.lang.String)
     */
    public void writeFormatted(String format, String content);
}
