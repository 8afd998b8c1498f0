// Stand-in for the Mobile Ads SDK's request forwarder.
package forwarding;

import requests.PendingRequest;

public interface RequestForwarder {
    void forward(PendingRequest pendingRequest);
}
