// Stand-in for the Mobile Ads SDK's request-forwarding interface that TaskDispatcher implements.
package content;

import requests.PendingRequest;

public interface ContentReceiver {
    void forwardRequest(PendingRequest pendingRequest);
}
