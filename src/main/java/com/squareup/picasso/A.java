/*
 * Loads http and https requests. b builds a d.J from the request URI, with cache rules picked by
 * type, and hands it to a.a. The response is then checked, and the body is returned tagged with
 * whether it came from network or disk.
 */
package com.squareup.picasso;

import android.net.NetworkInfo;

import java.io.IOException;

class A extends L {
	
  private final r a;
  private final O b;

  A(r downloader, O stats) {
    this.a = downloader;
    this.b = stats;
  }

  private static d.J b(J data, int type) {
    d.h cacheControl = null;
    // A type of 0 adds no cache control. Otherwise z.a(type) selects the shared d.h.b; if not, the
    // builder calls b() and c() only when z.b and z.c are false.
    if (type !=0) {
        if (z.a(type)) {
          cacheControl = d.h.b;
        } else {
          d.h.a_2 cacheBuilder = new d.h.a_2();
          if (!z.b(type)) {
            cacheBuilder.b();
          }
          if (!z.c(type)) {
            cacheBuilder.c();
          }
          cacheControl = cacheBuilder.a();
        }
    }
    d.J.a_2 requestBuilder = new d.J.a_2();
    requestBuilder.b(data.e.toString());
    if (cacheControl != null) {
      requestBuilder.a(cacheControl);
    }
    return requestBuilder.a();
  }

  @Override public boolean a(J data) {
    String scheme = data.e.getScheme();
    return ("http".equals(scheme) || "https".equals(scheme));
  }

  @Override public L.a_2 a(J data, int type) throws IOException {
    d.J request = b(data, type);
    d.M response = a.a(request);
    d.O body = response.a();

    if (!response.r()) {
      body.close();
      throw new b_2(response.d(), data.d);
    }

    // No cached response means the body came from the network.
    D.d_2 loadedFrom = response.c() == null ? D.d_2.NETWORK : D.d_2.DISK;

    // A disk response with length 0 is rejected. Network lengths go to b.a only when above 0, so 0
    // or unknown lengths are not recorded.
    if (loadedFrom == D.d_2.DISK && body.a() == 0) {
      body.close();
      throw new a_2("Received response with 0 content-length header.");
    }
    if (loadedFrom == D.d_2.NETWORK && body.a() > 0) {
      b.a(body.a());
    }
    return new L.a_2(body.b(), loadedFrom);
  }

  @Override boolean a(boolean airplaneMode, NetworkInfo info) {
    return info == null || info.isConnected();
  }

  @Override
  int a() {
    return 2;
  }

  @Override boolean b() {
    return true;
  }

  /**
   * Carries the status code and the policy. For example, code 404 gives the message "HTTP 404".
   */
  static final class b_2 extends IOException {
    final int a;
	final int b;

    b_2(int code, int networkPolicy) {
      super("HTTP " + code);
      this.a = code;
      this.b = networkPolicy;
    }
  }

  static class a_2 extends IOException {
    a_2(String message) {
      super(message);
    }
  }
}
