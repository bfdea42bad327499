// Stand-in for a request-handler role (no method is tied to it).
package requests;

public interface RequestHandler {
}
