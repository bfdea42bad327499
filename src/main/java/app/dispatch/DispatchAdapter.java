/*
 * Implements many single-method callback interfaces in one class. The int kind picks a branch in
 * the methods that switch on it, and payload holds the object that branch casts and works on.
 * Methods without a switch ignore kind and cast payload directly, so each kind must be paired with
 * the payload type its method expects, or a ClassCastException follows. The branches cover
 * event-store upkeep in SQLite transactions, posting a gzipped JSON batch over HTTP, GIF decoding,
 * content commits from an input method, and permission results. Kind 23 creates a new adapter for
 * itself to chain queued permission requests.
 */
package app.dispatch;

import animated.AnimatedImageDecoderFactory;

import animation.AnimatedBackendProvider;

import app.delegate.TaggedDelegate;

import audio.AudioModule;

import bridge.MultiRoleAdapter;
import bridge.MultiRoleCallback;

import buffer.PooledByteBuffer;

import kotlin.jvm.functions.Function0;

import cct.HttpResponse;
import cct.TransportBackend;

import cctmodel.BatchedRequest;
import cctmodel.LogResponse;

import runtime.NullChecks;

import components.ComponentContainer;

import construction.ConstructionException;

import content.ContentInfoBuilder;
import content.ContentReceivers;
import content.LegacyContentInfoBuilder;

import contentcompat.ContentInfoBuilderApi31;

import creation.Creator;

import decode.ImageDecoder;

import encoders.EncoderHolder;

import encodingerror.EncodingException;

import eventstore.EventStore;

import factory.ObjectConstructor;

import filter.Filter;

import guard.CriticalSection;

import host.HostActivity;

import image.CloseableImage;
import image.EncodedImage;
import image.QualityInfo;

import inputcontent.InputContentInfo;

import json.JsonConfig;
import json.JsonWriter;

import keys.CacheKey;

import kotlin.Lazy;

import logging.Logging;

import metrics.ClientMetrics;
import metrics.DropReason;

import modules.ContextProvider;

import options.DecodeOptions;

import permissions.PermissionAwareActivity;
import permissions.PermissionListener;

import permissionservice.PermissionService;

import references.CloseableReference;

import requests.RequestHandler;

import results.ResultConverter;

import screen.Finisher;
import screen.PendingFlag;
import screen.ScreenController;
import screen.ScreenRunner;

import shared.Box;
import shared.Holder;

import supplier.ComponentFactory;

import tasks.OnCompleteListener;
import tasks.Task;

import transport.TransportContext;

import kotlin.Unit;

import view.ViewHandler;

import webchrome.ChromeClient;

import widget.ActionHandler;
import widget.ContentEditText;

import wrapping.PropertyWrapper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;

import com.facebook.animated.gif.GifImage;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.firebase.messaging.F_2;
import com.google.firebase.messaging.H_2;
import com.google.firebase.messaging.v_2;

import expo.modules.kotlin.jni.JNIFunctionBody;
import expo.modules.kotlin.jni.JNINoArgsFunctionBody;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Pair;

public final class DispatchAdapter implements ImageDecoder, ActionHandler, ViewHandler, ObjectConstructor, ComponentFactory, JNIFunctionBody, JNINoArgsFunctionBody, Creator, CriticalSection, OnCompleteListener, Filter, PermissionListener, RequestHandler {
   // Selects which role this adapter plays; payload is cast accordingly.
   public final int kind;
   public final Object payload;

   /**
    * Nothing is validated here: a mismatched kind and payload only fails when a method first casts
    * the payload.
    */
   public DispatchAdapter(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   /**
    * Never returns: it always throws IllegalArgumentException with a message built from "Cannot
    * allocate " and the payload Class.
    */
   @Override
   public Object construct() {
      Class type = (Class)this.payload;
      throw new IllegalArgumentException(Strings.concat("Cannot allocate ", type));
   }

   /**
    * Filter predicate that keeps cache keys containing the payload Uri. The Uri and the tested key
    * are both null-checked before containsUri decides.
    */
   @Override
   public boolean apply(Object value) {
      Uri uri = (Uri)this.payload;
      CacheKey key = (CacheKey)value;
      NullChecks.checkParameter(uri, "$uri");
      NullChecks.checkParameter(key, "key");
      return key.containsUri(uri);
   }

   @Override
   public boolean handle() {
      switch(this.kind) {
      // Runs the controller's own handler first, then fires any pending finish. The return value
      // reflects only that handler, and is false when none is set.
      case 1: {
         ScreenController controller = (ScreenController)this.payload;
         ActionHandler actionHandler = controller.actionHandler;
         boolean handled = actionHandler != null ? actionHandler.handle() : false;
         PendingFlag pendingFlag = controller.pendingFlag;
         if(pendingFlag.active) {
            ((Finisher)pendingFlag.target).finish();
            // Cleared after finishing so a later handle call does not finish the target a second
            // time.
            pendingFlag.active = false;
         }

         return handled;
      }
      // Every other kind resets the runner and reports the action as not handled.
      default:
         ScreenRunner.reset((ScreenRunner)this.payload);
         return false;
      }
   }

   /**
    * POSTs the request body as gzip-compressed JSON and turns the outcome into an HttpResponse of
    * status, redirect URL and wait time. Redirects 301, 302 and 307 carry the Location URL. A 200
    * carries the server's next-request wait. Any other status carries just the code with zero
    * wait.
    */
   public HttpResponse sendRequest(Holder request) throws IOException {
      TransportBackend backend = (TransportBackend)this.payload;
      URL url = request.url;
      String tag = Logging.buildTag("CctTransportBackend");
      if(Log.isLoggable(tag, Log.INFO)) {
         Log.i(tag, String.format("Making request to: %s", url));
      }

      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      // The connect timeout is fixed at 30 seconds, while the read timeout comes from the backend.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(backend.readTimeout);
      connection.setDoOutput(true);
      // Redirects are not followed automatically, so the redirect status and Location header reach
      // the caller below.
      connection.setInstanceFollowRedirects(false);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
      // The body is declared gzip, so every byte must go through the GZIPOutputStream opened
      // below.
      connection.setRequestProperty("Content-Encoding", "gzip");
      connection.setRequestProperty("Content-Type", "application/json");
      // The response is only decompressed when the server answers with Content-Encoding gzip.
      connection.setRequestProperty("Accept-Encoding", "gzip");
      String apiKey = request.apiKey;
      // The API key header is sent only when the request carries a key.
      if(apiKey != null) {
         connection.setRequestProperty("X-Goog-Api-Key", apiKey);
      }

      // Write the gzipped JSON body; connection and encoding failures map to fixed status codes.
      try (OutputStream outputStream = connection.getOutputStream();
           OutputStream stream = new GZIPOutputStream(outputStream)) {
         EncoderHolder encoder = backend.encoder;
         BatchedRequest body = request.body;
         BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
         JsonConfig config = encoder.config;
         // The writer is built from the encoder config's object encoders, value encoders, fallback
         // encoder and null-skipping setting.
         JsonWriter jsonWriter = new JsonWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
         jsonWriter.add(body);
         jsonWriter.finish();
         // Flushes the buffered writer into the gzip stream. Try-with-resources then closes the
         // gzip stream, which writes its trailer, before the raw output stream.
         jsonWriter.writer.flush();
      } catch (ConnectException | UnknownHostException e) {
         // ConnectException and UnknownHostException are IOExceptions, so this catch has to
         // precede the broader one. Connection failures become 500 with no URL and zero wait,
         // instead of an exception.
         Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
         return new HttpResponse(500, null, 0L);
      } catch (EncodingException | IOException e) {
         Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
         // Encoding errors and any other IOException while opening or writing the body become 400.
         return new HttpResponse(400, null, 0L);
      }

      // This call and the reads after it sit outside the try, so their IOExceptions propagate to
      // the caller.
      int responseCode = connection.getResponseCode();
      String statusTag = Logging.buildTag("CctTransportBackend");
      if(Log.isLoggable(statusTag, Log.INFO)) {
         Log.i(statusTag, String.format("Status Code: %d", responseCode));
      }

      Logging.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
      Logging.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
      // The redirect check runs first. For example, 307 skips both branches and returns the
      // Location URL, while 404 returns HttpResponse(404, null, 0).
      if(responseCode != 302 && responseCode != 301 && responseCode != 307) {
         if(responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
         }

         // Both streams are closed on exit, even if JSON parsing throws.
         try (InputStream inputStream = connection.getInputStream();
              InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            // nextRequestWaitMillis from the parsed LogResponse becomes the response's wait time.
            long waitMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
            return new HttpResponse(responseCode, null, waitMillis);
         }
      }

      String location = connection.getHeaderField("Location");
      return new HttpResponse(responseCode, new URL(location), 0L);
   }

   /**
    * The view is ignored, and the decision is left to the payload AudioModule.
    */
   @Override
   public boolean canHandle(View view) {
      return ((AudioModule)this.payload).canHandle();
   }

   @Override
   public Object execute() {
      switch(this.kind) {
      // Reads every dropped-event row in one transaction. tryWithCursor applies a kind-8
      // MultiRoleCallback, built over the store, map and builder, to the cursor, and its result is
      // cast to ClientMetrics.
      case 15: {
         EventStore store = (EventStore)payload;
         v_2 builder = new v_2(10, (byte)0);
         builder.h = null;
         builder.i = new ArrayList<>();
         builder.j_2 = null;
         builder.g = "";
         HashMap map = new HashMap<>();
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         ClientMetrics metrics;
         try {
            metrics = (ClientMetrics)EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MultiRoleCallback(store, map, builder, 8));
            // Marked successful only after the cursor work returns. If that work throws,
            // endTransaction rolls the transaction back.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return metrics;
      }
      case 16: {
         EventStore store = (EventStore)payload;
         // The cutoff is now minus the configured maximum age. For example, now = 1,000,000 ms and
         // max age 600,000 gives a cutoff of 400,000, so events stamped before 400,000 are counted
         // and then deleted.
         long cutoff = store.clock.getTime() - store.config.maxAgeMillis;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         int deleted;
         try {
            String[] args = new String[]{String.valueOf(cutoff)};
            // Drop counts are recorded per transport before the delete, since the rows are gone
            // afterwards. The same args bound both statements, so the counted rows are exactly the
            // deleted ones.
            Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
            try {
               while(cursor.moveToNext()) {
                  int count = cursor.getInt(0);
                  String transportName = cursor.getString(1);
                  store.recordDroppedEvent(count, DropReason.MESSAGE_TOO_OLD, transportName);
               }
            } finally {
               // The cursor closes before the delete runs, even if recording a drop throws.
               cursor.close();
            }

            deleted = database.delete("events", "timestamp_ms < ?", args);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         // The number of deleted rows, boxed as an Integer; 0 when no event is older than the
         // cutoff.
         return deleted;
      }
      case 17: {
         // Here the payload is a Box whose value is the store, not the store itself.
         EventStore store = (EventStore)((Box)payload).value;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();

         try {
            // Clearing the dropped-event counts and stamping the last upload time share one
            // transaction, so both apply or neither does.
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return null;
      }
      // Every other kind casts the payload's field h to EventStore, runs inTransaction with a
      // kind-12 MultiRoleAdapter, and calls schedule on the Holder in field i with 1 and false for
      // each returned TransportContext.
      default: {
         v_2 holder = (v_2)payload;
         for(TransportContext context : (Iterable<TransportContext>)((EventStore)holder.h).inTransaction(new MultiRoleAdapter(12))) {
            ((Holder)holder.i).schedule(context, 1, false);
         }

         return null;
      }
      }
   }

   /**
    * On first use, builds an AnimatedImageDecoderFactory and caches it on the payload factory, so
    * later decodes reuse it. Then decodes the encoded bytes as a GIF image.
    */
   @Override
   public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, DecodeOptions options) {
      AnimatedFactoryV2Impl factory = (AnimatedFactoryV2Impl)this.payload;
      if(factory.e == null) {
         AnimatedBackendProvider provider = new AnimatedBackendProvider(factory);
         factory.e = new AnimatedImageDecoderFactory(provider, factory.a, factory.k);
      }

      AnimatedImageDecoderFactory imageFactory = factory.e;
      Bitmap.Config bitmapConfig = options.bitmapConfig;
      // getClass is used only for its side effect of throwing NullPointerException when the
      // factory is null.
      imageFactory.getClass();
      // Decoding fails with UnsupportedOperationException whenever the static gifDecoder is unset.
      if(AnimatedImageDecoderFactory.gifDecoder == null) {
         throw new UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module");
      }

      CloseableReference reference = CloseableReference.cloneOrNull(encodedImage.byteBufferRef);
      // If cloneOrNull gives null, getClass throws NullPointerException here, before the try, so
      // close is never reached with a null reference.
      reference.getClass();

      try {
         PooledByteBuffer buffer = (PooledByteBuffer)reference.get();
         // Calls GifImage.a with the ByteBuffer when the pooled buffer exposes one; otherwise
         // calls GifImage.b with its native pointer and size.
         GifImage image = buffer.getByteBuffer() != null ? GifImage.a(buffer.getByteBuffer(), options) : GifImage.b(buffer.getNativePtr(), buffer.size(), options);
         return AnimatedImageDecoderFactory.createImage(encodedImage.source, options, image);
      } finally {
         // Closes only the clone taken above; the encoded image keeps its own reference.
         reference.close();
      }
   }

   /**
    * Ignores the container and returns the payload, so every call hands out the same instance.
    */
   @Override
   public Object provide(ComponentContainer container) {
      return this.payload;
   }

   /**
    * Kind 5 delegates to an ObjectConstructor payload. Kind 6 invokes a no-arg Constructor
    * reflectively; a null argument array means no arguments. Any other kind returns a Lazy's
    * value. Reflection failures propagate as the declared exceptions.
    */
   public Object create() throws ConstructionException, CloneNotSupportedException, IllegalAccessException, InstantiationException, InvocationTargetException {
      switch(this.kind) {
      case 5:
         return ((ObjectConstructor)this.payload).construct();
      case 6:
         return ((Constructor)this.payload).newInstance((Object[])null);
      default:
         return ((Lazy)this.payload).getValue();
      }
   }

   /**
    * Turns an input-method content commit into a ContentInfo and passes it to ContentReceivers for
    * the payload view. Returns true only when performReceiveContent returns null.
    */
   public boolean commitContent(TaggedDelegate delegate, int flags, Bundle bundle) {
      ContentEditText view = (ContentEditText)this.payload;
      int sdkInt = Build.VERSION.SDK_INT;
      // On API 25+, INPUT_CONTENT_GRANT_READ_URI_PERMISSION in flags makes the code take the URI
      // permission before reading. If that fails, the commit is rejected.
      if(sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
         try {
            ((InputContentInfo)delegate.target).requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return false;
         }

         // The unwrapped object goes into a copy of the caller's bundle, so the caller's bundle is
         // left unchanged. A null bundle gets a fresh one.
         Parcelable parcelable = (Parcelable)((InputContentInfo)delegate.target).unwrap();
         if(bundle == null) {
            bundle = new Bundle();
         } else {
            bundle = new Bundle(bundle);
         }

         bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
      }

      InputContentInfo info = (InputContentInfo)delegate.target;
      // The clip holds a single item, the content URI, labelled with the info's description.
      ClipData data = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
      ContentInfoBuilder builder;
      // API 31 and above use the ContentInfoBuilderApi31 builder. Older releases set the legacy
      // builder's fields directly. Both mark the source as the input method.
      if(sdkInt >= Build.VERSION_CODES.S) {
         builder = new ContentInfoBuilderApi31(data, ContentInfo.SOURCE_INPUT_METHOD);
      } else {
         LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
         builder = legacyBuilder;
         legacyBuilder.clip = data;
         legacyBuilder.source = ContentInfo.SOURCE_INPUT_METHOD;
      }

      builder.setLinkUri(info.getLinkUri());
      builder.setExtras(bundle);
      return ContentReceivers.performReceiveContent(view, builder.build()) == null;
   }

   /**
    * args is only null-checked and never used. The payload function runs for its effect, and Unit
    * is returned.
    */
   @Override
   public Object invoke(Object[] args) {
      Function0 action = (Function0)this.payload;
      NullChecks.checkParameter(args, "it");
      action.invoke();
      return Unit.INSTANCE;
   }

   @Override
   public void onComplete(Task task) {
      switch(this.kind) {
      case 19:
         F_2.b((Intent)this.payload);
         return;
      case 20:
         ((H_2)this.payload).b.c(null);
         return;
      default:
         ((ScheduledFuture)this.payload).cancel(false);
      }
   }

   @Override
   public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch(this.kind) {
      case 23: {
         PermissionService service = (PermissionService)this.payload;
         NullChecks.checkParameter(permissions, "receivePermissions");
         NullChecks.checkParameter(grantResults, "grantResults");
         boolean handled = false;
         // Only request code 13, the code used when chaining below, is handled. Any other code
         // returns false without touching the service.
         if(requestCode == 13) {
            // The pending listener and the queue are read and changed only under the service lock.
            synchronized(service) {
               expo.modules.notifications.permissions.a_2 listener = service.pendingListener;
               // A result that arrives with no waiting listener throws instead of being dropped.
               if(listener == null) {
                  throw new IllegalArgumentException("Required value was null.");
               }

               // The answered listener gets its response first, and is cleared before the next
               // queued request is taken.
               listener.a(service.buildResponse(permissions, grantResults));
               PermissionAwareActivity permissionActivity = null;
               service.pendingListener = null;
               // poll yields null on an empty queue, which leaves nothing more to do.
               Pair pair = (Pair)service.pendingRequests.poll();
               if(pair != null) {
                  ContextProvider contextProvider = service.contextProvider;
                  Activity currentActivity;
                  if(contextProvider != null) {
                     // A missing context provider and an activity that is not permission-aware
                     // both leave permissionActivity null.
                     currentActivity = contextProvider.reactContext.getCurrentActivity();
                  } else {
                     currentActivity = null;
                  }

                  if(currentActivity instanceof PermissionAwareActivity) {
                     permissionActivity = (PermissionAwareActivity)currentActivity;
                  }

                  // Ask for the next queued request; without an activity, deny everything still queued.
                  if(permissionActivity != null) {
                     // The dequeued pair becomes the pending listener. A fresh kind-23 adapter
                     // over the same service handles its result, which walks the queue one request
                     // at a time.
                     service.pendingListener = (expo.modules.notifications.permissions.a_2)pair.getSecond();
                     String[] nextPermissions = (String[])pair.getFirst();
                     DispatchAdapter nextListener = new DispatchAdapter(23, service);
                     ((HostActivity)permissionActivity).requestPermissions(nextPermissions, 13, nextListener);
                     // Returns false on this path, because handled is only set once the queue is
                     // settled without an activity.
                     return handled;
                  }

                  expo.modules.notifications.permissions.a_2 nextListener = (expo.modules.notifications.permissions.a_2)pair.getSecond();
                  String[] deniedPermissions = (String[])pair.getFirst();
                  // Every entry that could not be asked is denied.
                  int[] deniedResults = new int[deniedPermissions.length];
                  // Filled explicitly because a new int array holds 0, which equals
                  // PERMISSION_GRANTED.
                  for(int index = 0; index < deniedResults.length; index++) {
                     deniedResults[index] = PackageManager.PERMISSION_DENIED;
                  }

                  // The dequeued request is answered first, then every request still queued, in
                  // iteration order.
                  nextListener.a(service.buildResponse(deniedPermissions, deniedResults));
                  for(Pair queued : service.pendingRequests) {
                     expo.modules.notifications.permissions.a_2 queuedListener = (expo.modules.notifications.permissions.a_2)queued.getSecond();
                     String[] queuedPermissions = (String[])queued.getFirst();
                     int[] queuedResults = new int[queuedPermissions.length];
                     for(int index = 0; index < queuedResults.length; index++) {
                        queuedResults[index] = PackageManager.PERMISSION_DENIED;
                     }

                     queuedListener.a(service.buildResponse(queuedPermissions, queuedResults));
                  }

                  // Cleared after the loop rather than during it, so the loop never changes the
                  // collection it walks.
                  service.pendingRequests.clear();
               }

               // Reached for code 13 whenever the chaining path was not taken, including an empty
               // queue.
               handled = true;
            }
         }

         return handled;
      }
      default: {
         ChromeClient client = (ChromeClient)this.payload;
         ArrayList pending = client.pendingPermissions;
         boolean handled = false;
         // The in-progress flag is cleared on every result, whatever was granted.
         client.requestingPermissions = false;
         boolean resourcePermission = false;

         // grantResults must be at least as long as permissions, or indexing throws
         // ArrayIndexOutOfBoundsException.
         for(int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            boolean granted = grantResults[index] == PackageManager.PERMISSION_GRANTED;

            // A stored geolocation prompt is answered once, with grant or deny and retain set to
            // false. Callback and origin are then cleared so it cannot fire twice.
            if(permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
               GeolocationPermissions.Callback callback = client.geolocationCallback;
               if(callback != null) {
                  String origin = client.geolocationOrigin;
                  if(origin != null) {
                     if(granted) {
                        callback.invoke(origin, true, false);
                     } else {
                        callback.invoke(origin, false, false);
                     }

                     client.geolocationCallback = null;
                     client.geolocationOrigin = null;
                  }
               }
            }

            // Audio, camera and protected-media results map to web resource names. Each of them
            // sets resourcePermission even when denied, so a denial still settles the pending web
            // request with whatever was granted.
            if(permission.equals("android.permission.RECORD_AUDIO")) {
               if(granted) {
                  ArrayList resources = client.grantedResources;
                  if(resources != null) {
                     resources.add("android.webkit.resource.AUDIO_CAPTURE");
                  }
               }

               resourcePermission = true;
            }

            if(permission.equals("android.permission.CAMERA")) {
               if(granted) {
                  ArrayList resources = client.grantedResources;
                  if(resources != null) {
                     resources.add("android.webkit.resource.VIDEO_CAPTURE");
                  }
               }

               resourcePermission = true;
            }

            if(permission.equals("android.webkit.resource.PROTECTED_MEDIA_ID")) {
               if(granted) {
                  ArrayList resources = client.grantedResources;
                  if(resources != null) {
                     resources.add("android.webkit.resource.PROTECTED_MEDIA_ID");
                  }
               }

               resourcePermission = true;
            }
         }

         // Grants the web request only the collected resources, possibly none, then clears the
         // request and the list so it is answered once. For example, audio denied and camera
         // granted grants just VIDEO_CAPTURE.
         if(resourcePermission) {
            PermissionRequest request = client.permissionRequest;
            if(request != null) {
               ArrayList resources = client.grantedResources;
               if(resources != null) {
                  request.grant((String[])resources.toArray(new String[0]));
                  client.permissionRequest = null;
                  client.grantedResources = null;
               }
            }
         }

         // Remaining pending permissions trigger another request and return false. Only an empty
         // pending list reports the result as handled.
         if(!pending.isEmpty()) {
            client.requestPermissions(pending);
         } else {
            handled = true;
         }

         return handled;
      }
      }
   }

   @Override
   public Object invoke() {
      // Reads the wrapped property through its getter and returns ResultConverter.convert applied
      // to 6 and that value.
      return ResultConverter.convert(6, ((PropertyWrapper)this.payload).getter.invoke());
   }
}
