/*
 * Fetches the body of a URL as one string through a shared Apache HTTP client. The constructor
 * builds that client once: 60-second timeouts, a plain scheme on port 80 and an https scheme on
 * port 443 whose sockets come from TlsSocketFactory, all behind a thread-safe connection manager.
 * getInstance hands out one lazily created instance. fetchText sends a POST and returns the
 * trimmed body on status 200, or the string "Error" for any other status or failure. Callers such
 * as VersionCheckTask tell failure apart by that "Error" prefix.
 */
package com.fendelin;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

 public class HttpFetcher {
   private static HttpFetcher instance = null;
   String result = null;
   HttpPost request;
   HttpResponse response;
   StatusLine statusLine;
   InputStream stream;
   HttpEntity entity;
   List < Cookie > cookies = null;
   CookieStore cookieStore;
   DefaultHttpClient client;

   public HttpFetcher() {
       HttpParams httpParameters;
       try {
           httpParameters = new BasicHttpParams();
           // Both limits are in milliseconds, so 60000 gives up after 60 seconds of connecting or
           // of waiting for data.
           HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
           HttpConnectionParams.setSoTimeout(httpParameters, 60000);

           KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
           // Loading with a null stream yields an empty store, which only feeds the parent
           // constructor; the sockets TlsSocketFactory creates check certificates through its own
           // system trust manager.
           trustStore.load(null, null);


           SSLSocketFactory sf = new TlsSocketFactory(trustStore);
           sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);


           SchemeRegistry registry = new SchemeRegistry();
           registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
           registry.register(new Scheme("https", sf, 443));
           // This client exists only to supply a params object carrying the timeouts for the real
           // client built below.
           DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
           HttpParams params = httpclient.getParams();
           ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
           // If any setup step throws, client stays null and every fetchText call ends in the
           // catch-all returning "Error".
           this.client = new DefaultHttpClient(ccm, params);
       } catch (Exception e) {}
   }

   public static HttpFetcher getInstance() {
       if (instance == null) {
           instance = new HttpFetcher();
       }
       return instance;
   }

   /**
    * Synchronized because request, response, stream and result are instance fields shared by every
    * caller of the singleton.
    */
   public synchronized String fetchText(final Context ctx, final String url) {
       BufferedReader reader = null;
       try {
           final HttpContext httpContext = new BasicHttpContext();
           final StringBuilder s = new StringBuilder();
           this.request = new HttpPost(url);
           this.client.setCookieStore(this.cookieStore);
           this.response = client.execute(this.request, httpContext);

           this.statusLine = response.getStatusLine();

           if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
               this.entity = this.response.getEntity();
               this.stream = this.entity.getContent();
               reader = new BufferedReader(new InputStreamReader(this.stream));
           } else {
               // Consuming the body releases the pooled connection for the next request.
               if (this.response.getEntity() != null) {
                   this.response.getEntity().consumeContent();
               }
               return (this.result = "Error");
           }
           String currentLine = null;
           // readLine drops line terminators, so a body with the two lines "a" and "b" comes back
           // as "ab".
           while ((currentLine = reader.readLine()) != null) {
               s.append(currentLine);
           }
           final String data = s.toString();
           this.result = (data == null) ? "Error" : data.trim();
       } catch (final UnknownHostException e) {
           this.result = "Error";
       } catch (final ClientProtocolException e) {
           this.result = "Error";
       } catch (final IOException e2) {
           this.result = "Error";
       } catch (final Exception e3) {
           this.result = "Error";
       } finally {
           if (reader != null) {
               try {
                   reader.close();
               } catch (final IOException e4) {
                   // A failed close overrides a body that was already read with "Error".
                   this.result = "Error";
               }
           }
       }
       return this.result;
   }
}
