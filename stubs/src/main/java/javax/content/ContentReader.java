// Stand-in for javax.content.ContentReader of the obfuscated content API (no artifact has it):
// the reader ResourceOutput.openReader gives; nothing calls a member of it.
package javax.content;

public interface ContentReader {
}
