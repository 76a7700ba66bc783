/*
 * Holds one of three unrelated kinds of state in the same Object-typed fields, depending on which
 * constructor ran. The first is a set of text layout inputs that rebuild() turns into a cached
 * LayoutSnapshot. The second is a profile-install context used by openAssetStream() and
 * postResult(). The third is a signing setup: processEntry() feeds entries to its SigningEngine,
 * and register2() decides whether the output archive must be re-signed. Each method casts the
 * fields to the types its own constructor stored, so it works only on an instance built by that
 * constructor. needsRewrite is the shared result flag: processEntry sets it and register2 computes
 * it.
 */
package app.compose;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class ApkVerifier {

    /**
     * Each field's role depends on the constructor. verifier is the StyledText, the Executor or
     * the SigningEngine. resultSet is the style, the InstallCallback or the set of processed entry
     * names. apkFile, certs and buffer change role the same way. signingConfig and bufferPool are
     * set only by the signing constructor, and rebuild reuses them for the last direction and
     * snapshot.
     */
    public final Object verifier;
    public final Object resultSet;
    public boolean needsRewrite;
    public Object buffer;
    public Object apkFile;
    public Object certs;
    public Object signingConfig;
    public Object bufferPool;

    public ApkVerifier(app.text.StyledText text, app.text.TextStyleSpec style, boolean needsRewrite, app.unit.DensityInfo density, app.fonts.FontResolver fontResolver, List list) {
        this.verifier = text;
        this.resultSet = style;
        this.needsRewrite = needsRewrite;
        this.buffer = density;
        this.certs = fontResolver;
        this.apkFile = list;
    }

    public ApkVerifier(AssetManager assets, Executor executor, app.profile.InstallCallback resultSet, String apkPath, File file) {
        this.needsRewrite = false;
        this.verifier = executor;
        this.resultSet = resultSet;
        this.apkFile = apkPath;
        this.certs = file;
        byte[] bytes = null;
        // buffer gets a profile format array only on SDK 28 through 33. SDK 30 selects
        // FORMAT_FOR_API_28 and SDK 32 selects FORMAT_FOR_API_31. SDK 27 hits the default branch
        // and SDK 34 fails the outer test, so both leave buffer null.
        if (Build.VERSION.SDK_INT <= 33) {
            switch (Build.VERSION.SDK_INT) {
                case 28:
                case 29:
                case 30:
                    bytes = app.profile.ProfileVersions.FORMAT_FOR_API_28;
                    break;
                case 31:
                case 32:
                case 33:
                    bytes = app.profile.ProfileVersions.FORMAT_FOR_API_31;
                    break;
                default:
                    break;
            }
        }
        this.buffer = bytes;
    }

    /**
     * Wraps the settings' key and a copy of its certificate list into one SignerSpec. It then
     * builds the SigningEngine from the resulting signer list, the SDK level and the scheme
     * option, and keeps the settings in signingConfig for register2.
     */
    public ApkVerifier(app.signconfig.SignerSettings config) {
        this.resultSet = new HashSet<>();
        this.bufferPool = app.memo.Memo.of(new app.buffers.BufferFactory(1));
        ArrayList arrayList = new ArrayList(config.certificates);
        app.signing.SignerSpec signerSpec = new app.signing.SignerSpec(config.key, arrayList);
        int flags = app.collections.SeqBase.FLAGS;
        AbstractCollection abstractCollection = new app.collections.SignerList(signerSpec);
        // An empty signer list aborts construction before any engine is built.
        if (abstractCollection.isEmpty()) {
            throw new IllegalArgumentException("At least one signer config must be provided");
        }
        ArrayList arrayList2 = new ArrayList(abstractCollection);
        app.signing.SigningEngine engine = new app.signing.SigningEngine(arrayList2, config.sdkLevel, config.schemeOption);
        this.verifier = engine;
        this.signingConfig = config;
    }

    /**
     * Rebuilds the layout snapshot held in bufferPool only when needed; it must run on an instance
     * from the layout constructor.
     */
    public void rebuild(app.unit.LayoutDirection direction) {
        app.runtime.LayoutSnapshot snapshot = (app.runtime.LayoutSnapshot) this.bufferPool;
        // A new snapshot is built on the first call, because the layout constructor leaves
        // bufferPool null. It is also built when direction differs from the one recorded in
        // signingConfig, or when the existing snapshot reports itself stale. Otherwise the same
        // snapshot is kept.
        if (snapshot == null || direction != (app.unit.LayoutDirection) this.signingConfig || snapshot.isStale()) {
            // The direction is recorded before building so that the next call can compare against
            // it.
            this.signingConfig = direction;
            app.text.TextStyleSpec style = app.layout.LayoutHost.resolveStyle((app.text.TextStyleSpec) this.resultSet, direction);
            snapshot = new app.runtime.LayoutSnapshot((app.text.StyledText) this.verifier, style, (List) this.apkFile, (app.unit.DensityInfo) this.buffer, (app.fonts.FontResolver) this.certs);
        }
        this.bufferPool = snapshot;
    }

    /**
     * Records one archive entry with the signing engine. needsRewrite is set and buffer cleared
     * for every entry, directories included, before any other work.
     */
    public void processEntry(app.zip.ZipEntryRecord entry) {
        try {
            this.needsRewrite = true;
            app.signing.ManifestDigest digest = null;
            this.buffer = null;
            String entryName = entry.header.name;
            if (!entry.isDirectory) {
                app.signing.SigningEngine engine = (app.signing.SigningEngine) this.verifier;
                engine.ensureOpen();
                // An engine that has already signed is marked dirty and its cached output dropped,
                // so the earlier result is not reused after this entry.
                if (engine.signed) {
                    engine.dirty = true;
                    engine.cachedOutput = null;
                }
                boolean manifestLocked = engine.manifestLocked;
                // While the manifest is unlocked, an entry named exactly AndroidManifest.xml
                // replaces the engine's manifest cache and digest. The match is case-sensitive.
                // For any other name, or when the manifest is locked, digest stays null and no
                // data is read.
                if (!manifestLocked && "AndroidManifest.xml".equals(entryName)) {
                    engine.manifestCache = null;
                }
                if (!manifestLocked && "AndroidManifest.xml".equals(entryName)) {
                    digest = new app.signing.ManifestDigest(entryName);
                    engine.manifestDigest = digest;
                }
                ((HashSet) this.resultSet).add(entryName);
                if (digest != null) {
                    try (InputStream bufferedInputStream = new BufferedInputStream(((app.io.DataSource) entry.source.data).openStream())) {
                        app.digest.DigestSink sink = digest.sink();
                        // Chunks come from the buffer supplier built in the constructor. Each read
                        // of up to chunk.length bytes is fed to the sink, and a read of 0 or -1
                        // ends the loop.
                        byte[] chunk = (byte[]) ((app.buffers.BufferSupplier) this.bufferPool).get();
                        while (true) {
                            int read = bufferedInputStream.read(chunk);
                            if (read <= 0) {
                                break;
                            } else {
                                sink.update(chunk, 0, read);
                            }
                        }
                    }
                    // finish() runs only after try-with-resources has closed the stream.
                    digest.finish();
                }
            }
        } catch (Throwable th) {
            // Any failure, including a checked IOException from the stream, leaves through
            // rethrowUnchecked, so callers receive it without a throws clause.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Opens an asset through its file descriptor and returns null on FileNotFoundException instead
     * of throwing. If that exception's message mentions "compressed", the InstallCallback in
     * resultSet is notified through onCompressedAsset first. Other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager manager, String assetPath) throws IOException {
        try {
            AssetFileDescriptor afd = manager.openFd(assetPath);
            return afd.createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                app.profile.InstallCallback target = (app.profile.InstallCallback) this.resultSet;
                target.onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Attaches this signer to an output archive and decides needsRewrite from the configured mode.
     * It may be called only once: after the first call certs holds the RegistrationListener, and
     * the state check rejects a non-null value.
     */
    public void register2(app.zip.OutputArchive apkDataSource2) throws IOException, NoSuchAlgorithmException {
        boolean certsMatch = true;
        app.signconfig.RegistrationListener listener = (app.signconfig.RegistrationListener) this.certs;
        app.checks.Checks.checkState("register() already invoked", listener == null);
        this.apkFile = apkDataSource2;
        app.signconfig.SignerSettings signerConfig = (app.signconfig.SignerSettings) this.signingConfig;
        // Mode ordinal 0 inspects the archive's existing signature, 1 always keeps it and 2 always
        // forces a rewrite. Every break in the 0 branch leaves the switch without reaching case 1.
        switch (app.enums.Ordinals.ordinal(signerConfig.mode)) {
            case 0:
                try {
                    app.zip.OutputArchive apkDataSource = (app.zip.OutputArchive) this.apkFile;
                    // The file is opened on demand, and checkNotNull fails with "raf == null" if
                    // opening left it unset.
                    if (apkDataSource.file == null) {
                        apkDataSource.open();
                        app.checks.Checks.checkNotNull("raf == null", apkDataSource.file);
                    }
                    FileChannel channel = apkDataSource.file.getChannel();
                    channel.getClass();
                    app.channels.ChannelSource channelSource = new app.channels.ChannelSource(channel);
                    app.signing.SignatureReader reader = new app.signing.SignatureReader(channelSource, signerConfig.sdkLevel);
                    app.signing.SignatureResult result = reader.read(channelSource);
                    boolean verified = result.verified;
                    // needsRewrite ends false only when all of these hold: the signature verified
                    // with no errors, it uses the configured scheme option, it has exactly one
                    // certificate, and that certificate's encoded bytes equal the first configured
                    // certificate's. For example, two certificates, another scheme option or an
                    // unverified result all give true.
                    if (verified) {
                        if (result.hasErrors) {
                            this.needsRewrite = true;
                            break;
                        }
                        if (result.option != signerConfig.schemeOption) {
                            this.needsRewrite = true;
                            break;
                        }
                        ArrayList arrayList = result.certificates;
                        if (arrayList.size() != 1) {
                            this.needsRewrite = true;
                            break;
                        }
                        try {
                            byte[] encoded = ((X509Certificate) signerConfig.certificates.get(0)).getEncoded();
                            byte[] encoded2 = ((X509Certificate) arrayList.get(0)).getEncoded();
                            if (!Arrays.equals(encoded, encoded2)) {
                                certsMatch = false;
                            }
                            this.needsRewrite = !certsMatch;
                            break;
                        } catch (CertificateEncodingException e) {
                            this.needsRewrite = true;
                            break;
                        }
                    }
                    this.needsRewrite = true;
                    break;
                } catch (app.apk.ApkParseException parseError) {
                    this.needsRewrite = true;
                    break;
                }
            case 1:
                this.needsRewrite = false;
                break;
            case 2:
                this.needsRewrite = true;
                break;
        }
        // Registration follows the decision in every mode. The listener is stored in certs, which
        // arms the once-only check, and is added to the archive's listeners after prepare().
        app.signconfig.RegistrationListener registration = new app.signconfig.RegistrationListener(this);
        this.certs = registration;
        app.zip.OutputArchive archive = (app.zip.OutputArchive) this.apkFile;
        archive.prepare();
        archive.listeners.add(registration);
    }

    /**
     * Wraps the code and payload in a ResultTask and runs it on the Executor stored by the install
     * constructor; that Executor decides when the task runs.
     */
    public void postResult(int code, Serializable data) {
        app.profile.ResultTask task = new app.profile.ResultTask(this, code, data);
        ((Executor) this.verifier).execute(task);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and no
        // RuntimeException is ever returned. The return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
