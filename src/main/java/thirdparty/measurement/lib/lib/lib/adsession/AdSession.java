/*
 * Defines the abstract ad-measurement session contract, whose instances are built only through a
 * static factory that validates its inputs and returns a NativeAdSession.
 */
package thirdparty.measurement.lib.lib.lib.adsession;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.mmadbridge.adsession.ErrorType;
import com.iab.omid.library.mmadbridge.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import app.sdk.model.entry.settings.config.AdSessionConfiguration;
import app.sdk.model.entry.settings.config.AdSessionContext;
import app.sdk.net.report.event.TrackReporter.MediaEventsOwner;
import thirdparty.measurement.lib.lib.lib.utils.Validator;

public abstract class AdSession
{
  /**
   * Callers obtain sessions here rather than by subclassing directly, so every session built this
   * way has passed the activation and null checks below.
   */
  public static AdSession createAdSession(AdSessionConfiguration adSessionConfiguration, AdSessionContext adSessionContext)
  {
    // Activation is checked before either argument, so this check runs first even when a
    // configuration or context is null.
    Validator.checkActivated();
    Validator.checkNotNull(adSessionConfiguration, "AdSessionConfiguration is null");
    Validator.checkNotNull(adSessionContext, "AdSessionContext is null");
    // The factory always returns this one concrete subclass.
    return new NativeAdSession(adSessionConfiguration, adSessionContext);
  }
  
  /**
   * The reason string is marked nullable, so implementations must accept a missing reason.
   */
  public abstract void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String reason);
  
  public abstract void error(ErrorType errorType, String message);
  
  public abstract void finish();
  
  public abstract AdSessionStatePublisher getAdSessionStatePublisher();
  
  public abstract String getVersion();
  
  public abstract void registerAdView(View view);
  
  public abstract void registerMediaEvents(MediaEventsOwner mediaEventsOwner);
  
  public abstract void removeAllFriendlyObstructions();
  
  public abstract void removeFriendlyObstruction(View view);
  
  public abstract void start();
}
