// Stands in for the Wear data layer between a paired phone and watch (the Wearable service of Google Play services on
// each device, which is not on this machine): both apps run in one process here, and the pair carries each message one
// side sends to the listeners on the other side, on the main thread, as the data layer hands messages to an app.
package wear;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.valrilix.wearable.sync.PairedDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A phone and a watch: the watch's data layer sends to {@link #phone()} and hears it, the phone's to
 * {@link #watch()}. Each message carried is logged as "watch -> phone /path".
 */
public final class DevicePair {

    private final Device phone = new Device("phone");
    private final Device watch = new Device("watch");
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> log = new CopyOnWriteArrayList<>();
    private int requestId;

    public PairedDevice phone() {
        return phone;
    }

    public PairedDevice watch() {
        return watch;
    }

    public List<String> messages() {
        return log;
    }

    private final class Device implements PairedDevice {
        private final String id;
        /** Those who hear what this device sends. */
        private final List<MessageApi.MessageListener> listeners = new CopyOnWriteArrayList<>();

        Device(String id) {
            this.id = id;
        }

        @Override
        public MessageApi.SendMessageResult sendMessage(final String path, final byte[] data) {
            final Device from = this == phone ? watch : phone;
            final int request = ++requestId;
            log.add(from.id + " -> " + id + " " + path);
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (MessageApi.MessageListener listener : from.listeners) {
                        listener.onMessageReceived(new Message(from.id, path, data, request));
                    }
                }
            });
            return new Sent(request);
        }

        @Override
        public void addListener(MessageApi.MessageListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(MessageApi.MessageListener listener) {
            listeners.remove(listener);
        }
    }

    private static final class Message implements MessageEvent {
        private final String source;
        private final String path;
        private final byte[] data;
        private final int requestId;

        Message(String source, String path, byte[] data, int requestId) {
            this.source = source;
            this.path = path;
            this.data = data;
            this.requestId = requestId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return source;
        }
    }

    private static final class Sent implements MessageApi.SendMessageResult {
        private final int requestId;

        Sent(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public Status getStatus() {
            return new Status(CommonStatusCodes.SUCCESS);
        }

        @Override
        public int getRequestId() {
            return requestId;
        }
    }
}
