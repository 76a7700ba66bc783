/*
 * ActionHolder is one class that fills several unrelated roles, chosen by the kind field and by
 * what target holds. Most instance methods cast target to the type their role needs, so calling a
 * method on a holder built for another role throws ClassCastException. The roles fall into a few
 * groups: byte sinks that write to a ByteArrayOutputStream or to an array of MessageDigests,
 * exception and profile-install callbacks, window-inset and emoji hooks, and canvas transforms on
 * a DrawingContext. Another role is a multimap over an OpenHashMap, where each value is a single
 * object or an OpenHashSet of objects. The constructors that take only an int build the container
 * for that kind, and the others store the object they are given.
 */
package app.compose;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class ActionHolder implements sink.ByteSink, closeables.ExceptionSuppressor, view.InsetsListener, profiles.InstallDiagnostics, androidx.emoji2.text.g {
    /**
     * Selects the role. writeBytes and writeBuffer treat 21 as the digest array and every other
     * value as a ByteArrayOutputStream.
     */
    public final int kind;
    /**
     * Role-specific object. Its runtime type must match what the called method casts it to.
     */
    public Object target;

    public ActionHolder(int type, Object data) {
        this.kind = type;
        this.target = data;
    }

    /**
     * Leaves target null, so it must be assigned before any method that casts it is called.
     */
    public ActionHolder(int type, boolean flag) {
        this.kind = type;
    }

    public ActionHolder(Context context) {
        this.kind = 23;
        // Stores the application context, which lives as long as the process, rather than the
        // context passed in.
        this.target = context.getApplicationContext();
    }

    public ActionHolder(ByteArrayOutputStream os) {
        this.kind = 22;
        // Rejects null at construction, so a missing stream fails here rather than at the first
        // write.
        if (os == null) { throw new NullPointerException("out == null"); }
        this.target = os;
    }

    public ActionHolder(int kind) {
        this.kind = kind;
        // Each listed kind gets a fresh, empty container, and any unlisted kind gets a
        // SparseIntArray.
        switch (kind) {
            case 8:
                this.target = new WeakHashMap();
                break;
            case 11:
                this.target = new store.ValueStore();
                break;
            case 12:
                this.target = new SparseArray(10);
                break;
            case 13:
                this.target = new collection.OpenHashMap();
                break;
            case 26:
                this.target = new graphics.GraphicsState();
                 break;
            default:
                this.target = new SparseIntArray();
                new SparseIntArray();
                break;
        }
    }

    /**
     * Counts how often a running length reaches blockSize while stepping totalLen units, resetting
     * after each full block. For a positive blockSize this is the number of whole blocks, and a
     * trailing partial block is not counted. Example: totalLen 10 with blockSize 4 reaches 4 at
     * steps 4 and 8, leaving curLen 2. Since 2 + 1 is not above 4, the result is 2.
     */
    public static int countBlocks(int totalLen, int blockSize) {
        int curLen = 0, incompletes = 0;
        for (int i = 0; i < totalLen; i++) {
            curLen++;
            if (curLen == blockSize) {
                incompletes++;
                curLen = 0;
            } else if (curLen > blockSize) {
                incompletes++;
                curLen = 1;
            }
        }
        if (curLen + 1 > blockSize) {
            return incompletes + 1;
        }
        return incompletes;
    }

    @Override // closeables.ExceptionSuppressor
    public void suppress(Closeable closeable, Throwable suppressedException, Throwable suppressingException) {
        // Does nothing when both throwables are the same object, so an exception is never attached
        // to itself.
        if (suppressedException != suppressingException) {
            // Invokes the stored Method on suppressedException, passing suppressingException as
            // its only argument.
            try {
                ((Method) this.target).invoke(suppressedException, suppressingException);
            } catch (Throwable unused) {
                // Any failure of the reflective call falls back to logging the suppressing
                // exception at WARNING, naming the closeable by its string form.
                closeables.SuppressionLogger.LOGGER.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, suppressingException);
            }
        }
    }
    @Override // profiles.InstallDiagnostics
    public void onResult(int code, Serializable tracker) {
        String message;
        // Maps the result code to its constant name. Code 9 and any unlisted code log an empty
        // message but still reach setResultCode, which sets the code as the receiver's broadcast
        // result.
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with tracker cast to Throwable, so for these codes
        // tracker must be a Throwable or null. Other codes ignore tracker.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) tracker);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override // profiles.InstallDiagnostics
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override // androidx.emoji2.text.g
    public void d(loader.LoaderCallback callback) {
        androidx.emoji2.text.a_2 threadFactory = new androidx.emoji2.text.a_2("EmojiCompatInitializer");
        // Builds a pool with no core threads, at most one worker and an unbounded queue, so the
        // submitted task runs on a single thread named through the given factory. The task
        // receives this holder, the callback and the executor itself.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new androidx.emoji2.text.i_2(this, callback, threadPoolExecutor));
    }

    public void putValue(Object key, Object value) {
        collection.OpenHashMap map = (collection.OpenHashMap) this.target;
        // findInsertIndex returns the slot of a present key, or the bitwise complement of the slot
        // to fill, so a negative index means the key is absent.
        int index = map.findInsertIndex(key);
        boolean isAddition = index < 0;
        Object oldValue = isAddition ? null : map.values[index];
        // Merges with an existing value. An OpenHashSet gets the value added. A different object,
        // compared by reference, turns the slot into a new set holding both. The identical object
        // is kept as it is. Example: putting A and then B under key k stores a set of A and B,
        // while putting A twice leaves A.
        if (oldValue != null) {
            if (oldValue instanceof collection.OpenHashSet) {
                ((collection.OpenHashSet) oldValue).add(value);
                value = oldValue;
            } else if (oldValue != value) {
                collection.OpenHashSet set = new collection.OpenHashSet();
                set.add(oldValue);
                set.add(value);
                value = set;
            } else {
                value = oldValue;
            }
        }
        if (isAddition) {
            // Complementing again recovers the free slot, so index -6 gives slot 5.
            int i = ~index;
            map.keys[i] = key;
            map.values[i] = value;
        } else {
            map.values[index] = value;
        }
    }

    @Override // view.InsetsListener
    public view.WindowInsetsData applyWindowInsets(View v, view.WindowInsetsData insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Returns early when the insets equal the last ones stored, which avoids a relayout for
        // repeated dispatches.
        if (Objects.equals(coordinatorLayout.y, insets)) {
            return insets;
        }
        coordinatorLayout.y = insets;
        // Records in z whether there is a top system-window inset. setWillNotDraw is true only
        // when there is no top inset and no background drawable, so the view is drawn whenever
        // either exists.
        boolean drawBackground = insets.getSystemWindowInsetTop() > 0;
        coordinatorLayout.z = drawBackground;
        coordinatorLayout.setWillNotDraw(!drawBackground && coordinatorLayout.getBackground() == null);
        view.WindowInsetsImpl impl = insets.impl;
        if (!impl.isConsumed()) {
            int childCount = coordinatorLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = coordinatorLayout.getChildAt(i);
                Field field = view.ViewSupport.reflectedField;
                if (childAt.getFitsSystemWindows() && ((coordinator.ChildParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                    break;
                }
            }
        }
        // A relayout is requested on every change of insets, and the insets object is returned as
        // received.
        coordinatorLayout.requestLayout();
        return insets;
    }

    public runtime.ReadableState getInitFuture() {
        androidx.emoji2.text.h_2 compat = androidx.emoji2.text.h_2.a();
        // Unless b() reports 1, returns a state that starts false and registers a LoadedCallback
        // with g, giving it that state and this holder. When b() reports 1, a fixed true state is
        // returned instead.
        if (compat.b() != 1) {
            runtime.StateCell stateCell = runtime.RuntimeHelpers.mutableStateOf(Boolean.FALSE, runtime.EqualityPolicies.STRUCTURAL);
            compat.g(new emoji.LoadedCallback(stateCell, this));
            return stateCell;
        }
        return new emoji.FixedBooleanState(true);
    }

    @Override // sink.ByteSink
    public void writeBytes(byte[] bytes, int offset, int length) throws IOException {
        // Kind 21 feeds the same bytes to every digest in the array, in array order. Any other
        // kind appends the bytes to the ByteArrayOutputStream.
        switch (this.kind) {
            case 21:
                for (MessageDigest messageDigest : (MessageDigest[]) this.target) {
                    messageDigest.update(bytes, 0, length);
                }
                break;
            default:
                ((ByteArrayOutputStream) this.target).write(bytes, 0, length);
                break;
        }
    }

    /**
     * Shrinks the drawing size by the horizontal and vertical insets and moves the canvas origin
     * to the top-left inset. Example: a 100 x 50 size with left 10, top 5, right 20 and bottom 5
     * becomes 70 x 40, and the canvas is translated by (10, 5).
     */
    public void resizeAndTranslate(float left, float top, float right, float bottom) {
        DrawingContext drawingContext = (DrawingContext) this.target;
        graphics.DrawCanvas canvas = drawingContext.getCanvas();
        long newSize = common.UiUtils.packSize(geometry.SizeBits.width(drawingContext.getSize()) - (left + right), geometry.SizeBits.height(drawingContext.getSize()) - (top + bottom));
        // The negated >= tests also reject NaN, because any comparison with NaN is false. The size
        // is checked before setSize, so a rejected call changes neither the size nor the canvas.
        if (!(geometry.SizeBits.width(newSize) >= 0.0f) || !(geometry.SizeBits.height(newSize) >= 0.0f)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        drawingContext.setSize(newSize);
        canvas.translate(left, top);
    }

    public void doNothing() {
    }

    public boolean removeValue(Object key, Object value) {
        collection.OpenHashMap map = (collection.OpenHashMap) this.target;
        // A lone value is removed only when equals matches, and then the whole key goes. A set
        // value is searched by hash below.
        Object value2 = map.get(key);
        if (value2 == null) {
            return false;
        }
        if (!(value2 instanceof collection.OpenHashSet)) {
            if (value2.equals(value)) {
                map.remove(key);
                return true;
            }
            return false;
        }
        collection.OpenHashSet set = (collection.OpenHashSet) value2;
        // A null value hashes as 0. The scrambled hash gives two parts: its low 7 bits are the tag
        // compared with slot metadata, and the remaining bits pick the start slot within mask.
        int hash = (value != null ? value.hashCode() : 0) * (-862048943);
        int s2 = hash ^ (hash << 16);
        int hash2 = s2 & Byte.MAX_VALUE;
        int mask = set.mask;
        int hashIndex = (s2 >>> 7) & mask;
        int step = 0;
        while (true) {
            long[] metadata = set.metadata;
            int groupIndex = hashIndex >> 3;
            int bitOffset = (hashIndex & 7) << 3;
            // The eight metadata bytes starting at hashIndex can straddle two longs, so the next
            // word is shifted in. When bitOffset is 0, lowMask is zero and drops that word,
            // because a Java long shift by 64 leaves the value unchanged rather than clearing it.
            // The metadata array must therefore have a word after groupIndex.
            long base = metadata[groupIndex] >>> bitOffset;
            long lowMask = -((long) bitOffset);
            long mask2 = base | ((metadata[groupIndex + 1] << (64 - bitOffset)) & (lowMask >> 63));
            long cmp = (hash2 * 72340172838076673L) ^ mask2;
            // Each set bit of bitMask selects a slot, found by dividing its trailing-zero count by
            // 8. Each such slot is checked with areEqual and, on a mismatch, is cleared from the
            // mask lowest bit first.
            long bitMask = (cmp - 72340172838076673L) & (~cmp) & (-9187201950435737472L);
            while (true) {
                int foundIndex;
                if (bitMask != 0) {
                    foundIndex = ((Long.numberOfTrailingZeros(bitMask) >> 3) + hashIndex) & mask;
                    if (!jvm.Equality.areEqual(set.elements[foundIndex], value)) {
                        bitMask &= bitMask - 1;
                        continue;
                    }
                } else {
                    // No empty slot in this group: probe the next one
                    if ((mask2 & ((~mask2) << 6) & (-9187201950435737472L)) == 0) {
                        // The probe stride grows by 8 for each group (8, 16, 24 and so on) and
                        // wraps within mask.
                        step += 8;
                        hashIndex = (hashIndex + step) & mask;
                        break;
                    }
                    // When the group fails the test above, the search stops with foundIndex -1 and
                    // false is returned.
                    foundIndex = -1;
                }
                boolean found = foundIndex >= 0;
                if (found) {
                    set.removeElementAt(foundIndex);
                }
                // A set emptied by this removal takes its key with it, so the removal does not
                // leave an empty set under the key.
                if (found && set.isEmpty()) {
                    map.remove(key);
                }
                return found;
            }
        }
    }

    @Override // sink.ByteSink
    public void writeBuffer(ByteBuffer byteBuffer) throws IOException {
        switch (this.kind) {
            case 21:
                // MessageDigest.update(ByteBuffer) consumes the buffer, so the position is reset
                // before each digest. Afterwards the position sits at the limit, where the last
                // digest left it.
                int position = byteBuffer.position();
                for (MessageDigest messageDigest : (MessageDigest[]) this.target) {
                    byteBuffer.position(position);
                    messageDigest.update(byteBuffer);
                }
                break;
            default:
                if (byteBuffer.hasRemaining()) {
                    // Heap buffers are written straight from the backing array at arrayOffset plus
                    // position. The position is then moved to the limit by hand, because the
                    // stream write does not touch the buffer.
                    if (byteBuffer.hasArray()) {
                        ((ByteArrayOutputStream) this.target).write(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
                        byteBuffer.position(byteBuffer.limit());
                    } else {
                        // Direct and read-only buffers report no accessible array and are copied
                        // through one reusable chunk of at most 65536 bytes. Example: 150000
                        // remaining bytes go out as 65536, 65536 and 18928.
                        int chunkSize = Math.min(byteBuffer.remaining(), 65536);
                        byte[] chunk = new byte[chunkSize];
                        while (byteBuffer.hasRemaining()) {
                            int count = Math.min(byteBuffer.remaining(), chunkSize);
                            byteBuffer.get(chunk, 0, count);
                            ((ByteArrayOutputStream) this.target).write(chunk, 0, count);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Compares the argument by reference with the stored values of every entry. It is removed from
     * each set value, and an entry is dropped when its single value is that object or its set
     * becomes empty.
     */
    public void removeAllValues(Object key) {
        collection.OpenHashMap map = (collection.OpenHashMap) this.target;
        long[] metadata = map.metadata;
        // Groups are scanned up to index length - 2, and with fewer than two metadata words
        // nothing is scanned.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int i = 0;
            while (true) {
                long j = metadata[i];
                if ((((~j) << 7) & j & (-9187201950435737472L)) != (-9187201950435737472L)) {
                    // Every group yields 8 slots except the last, which yields 7. For i ==
                    // lastGroup, ~0 >>> 31 is 1. For an earlier group, i - lastGroup is negative,
                    // its complement is non-negative, and the shift gives 0.
                    int countBytes = 8 - ((~(i - lastGroup)) >>> 31);
                    for (int slot = 0; slot < countBytes; slot++) {
                        // A slot counts as occupied when the low byte of the word is below 128.
                        // The word is shifted right by 8 after each slot to bring the next byte
                        // down.
                        if ((255 & j) < 128) {
                            int index = (i << 3) + slot;
                            Object entryKey = map.keys[index];
                            Object entryValue = map.values[index];
                            boolean shouldRemove;
                            if (entryValue instanceof collection.OpenHashSet) {
                                collection.OpenHashSet set = (collection.OpenHashSet) entryValue;
                                Object[] elements = set.elements;
                                long[] setMetadata = set.metadata;
                                int setLastGroup = setMetadata.length - 2;
                                if (setLastGroup >= 0) {
                                    int group = 0;
                                    while (true) {
                                        long word = setMetadata[group];
                                        if ((((~word) << 7) & word & (-9187201950435737472L)) != (-9187201950435737472L)) {
                                            // The set's groups are walked the same way, and its
                                            // last group is also limited to 7 slots.
                                            int setCount = 8 - ((~(group - setLastGroup)) >>> 31);
                                            for (int k = 0; k < setCount; k++) {
                                                if ((word & 255) < 128) {
                                                    int elementIndex = (group << 3) + k;
                                                    if (elements[elementIndex] == key) {
                                                        // Elements are removed while scanning. The metadata
                                                        // word was read beforehand, so the remaining slots
                                                        // of the group are still checked from that copy.
                                                        set.removeElementAt(elementIndex);
                                                    }
                                                }
                                                word >>= 8;
                                            }
                                            if (setCount != 8) {
                                                break;
                                            }
                                        }
                                        if (group == setLastGroup) {
                                            break;
                                        }
                                        group++;
                                    }
                                }
                                shouldRemove = set.isEmpty();
                            } else {
                                // A single value must be the same object, matching the reference
                                // test used for sets.
                                shouldRemove = entryValue == key;
                            }
                            if (shouldRemove) {
                                map.removeValueAt(index);
                            }
                        }
                        j >>= 8;
                    }
                    // A short group is the last one, so the scan ends there.
                    if (countBytes != 8) {
                        return;
                    }
                }
                if (i == lastGroup) {
                    return;
                } else {
                    i++;
                }
            }
        }
    }

    public void rotateAround(float degrees, long pivotValue) {
        graphics.DrawCanvas androidMatrix = ((DrawingContext) this.target).getCanvas();
        // Translating to the pivot, rotating, and translating back makes the pivot the fixed
        // point. Without the surrounding translations, the rotation would turn about the canvas
        // origin. Example: rotating 90 degrees about (50, 50) leaves (50, 50) in place.
        androidMatrix.translate(geometry.OffsetBits.x(pivotValue), geometry.OffsetBits.y(pivotValue));
        androidMatrix.rotate(degrees);
        androidMatrix.translate(-geometry.OffsetBits.x(pivotValue), -geometry.OffsetBits.y(pivotValue));
    }

    public void scaleAround(float sx, float sy, long pivot) {
        graphics.DrawCanvas androidMatrix = ((DrawingContext) this.target).getCanvas();
        // Uses the same pivot wrapping as rotateAround. Example: scaling by 2 about (10, 10) keeps
        // that point fixed, while (20, 10) moves to (30, 10).
        androidMatrix.translate(geometry.OffsetBits.x(pivot), geometry.OffsetBits.y(pivot));
        androidMatrix.scale(sx, sy);
        androidMatrix.translate(-geometry.OffsetBits.x(pivot), -geometry.OffsetBits.y(pivot));
    }
}
