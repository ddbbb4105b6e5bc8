/*
 * Keeps one native ad's measurement state in public fields and reports lifecycle changes through
 * its own AdSessionStatePublisher. start publishes once, and only before finish. error publishes
 * only while the session is unfinished. finish runs once: it drops the ad view and the
 * obstructions, then publishes. The add and register calls validate their view before they check
 * finished, so a null view throws even after finish.
 */
package thirdparty.measurement.lib.lib.lib.adsession;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.ErrorType;
import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sdk.model.entry.settings.config.AdSessionConfiguration;
import app.sdk.model.entry.settings.config.AdSessionContext;
import app.sdk.net.report.event.TrackReporter.MediaEventsOwner;
import thirdparty.measurement.lib.lib.lib.utils.Validator;

/**
 * A measurement session of a native ad: its view, the views allowed to cover it and its media
 * events owner; start, error and finish go to the state publisher. Nothing changes once finished.
 */
public class NativeAdSession extends AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    /**
     * LinkedHashMap keeps obstructions in the order they were first added. Adding the same view
     * again replaces its purpose without moving it.
     */
    public final Map<View, FriendlyObstructionPurpose> friendlyObstructions = new LinkedHashMap<>();
    public View adView;
    public MediaEventsOwner mediaEventsOwner;
    public boolean started;
    public boolean finished;

    /**
     * Package-private, so sessions can only be created from inside this package.
     */
    NativeAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    @Override
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String reason) {
        Validator.checkNotNull(view, "FriendlyObstruction is null");
        if (!finished) {
            friendlyObstructions.put(view, purpose);
        }
    }

    @Override
    public void error(ErrorType errorType, String message) {
        Validator.checkNotNull(errorType, "Error type is null");
        // Only the type is checked; a null message is published as given.
        if (!finished) {
            publisher.publishError(errorType, message);
        }
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        // The flag is set before anything is published, so a second or re-entrant finish returns
        // early and the finish event goes out once.
        finished = true;
        adView = null;
        friendlyObstructions.clear();
        publisher.publishFinish();
    }

    @Override
    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }

    @Override
    public String getVersion() {
        return Omid.getVersion();
    }

    @Override
    public void registerAdView(View view) {
        Validator.checkNotNull(view, "AdView is null");
        if (!finished) {
            adView = view;
        }
    }

    @Override
    public void registerMediaEvents(MediaEventsOwner mediaEventsOwner) {
        // The owner is stored as given, null included, and a later call replaces it.
        if (!finished) {
            this.mediaEventsOwner = mediaEventsOwner;
        }
    }

    @Override
    public void removeAllFriendlyObstructions() {
        // This is not guarded by finished. After finish the map is already empty, so the call
        // changes nothing.
        friendlyObstructions.clear();
    }

    @Override
    public void removeFriendlyObstruction(View view) {
        friendlyObstructions.remove(view);
    }

    @Override
    public void start() {
        // finish without start is allowed and still publishes finish. A start that comes after
        // finish publishes nothing.
        if (started || finished) {
            return;
        }
        started = true;
        publisher.publishStart();
    }
}
