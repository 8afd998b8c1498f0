// Stand-in for the remote service's API interface that ServiceProxy implements: declares nothing.
package app.remote;

public interface ServiceApi {
}
