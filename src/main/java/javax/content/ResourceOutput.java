package javax.content;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Interface for all resources that can handle a stream because they have an
 * underlying data source that provides a textual content.
 *
 * 
 */
public interface ResourceOutput {
   /**
    * Opens a {@link java.io.PrintWriter} that one can write to.
    * 
    * @return the opened writer.
    * @throws java.io.IOException
    *            when an I/O error occurs.
    */
   public PrintWriter openWriter() throws IOException;

   /**
    * Writes an string into this resource.
    * 
    * @param content
    *           the content to write.
    */
   public void write(String content);

   /**
    * Opens a {@link ContentReader} that one can read from.
    * 
    * @return the opened reader.
    * @throws java.io.IOException
    *            when an I/O error occurs.
    */
   public ContentReader openReader() throws IOException;
}
