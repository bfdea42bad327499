// Stand-in for Google datatransport-cct's CctTransportBackend.HttpResponse.
package cct;

import java.net.URL;

public record HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {}
