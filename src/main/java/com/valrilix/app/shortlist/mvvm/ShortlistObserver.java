/*
 * Connects a ShortlistViewModel's LiveData streams to one ShortlistListener for a given lifecycle
 * owner. The observe methods store the listener in a shared field and register newly built
 * Observers. Each Observer reads that field when an event arrives, so the listener from the latest
 * observe call also receives events from earlier registrations. Task status, tracking and
 * status-map events come wrapped in SingleUseValue and are forwarded only when take() yields a
 * non-null value, while the property/project list is forwarded as it arrives. The status-map path
 * writes the received map into the app state before notifying, and stopObserving undoes the
 * registrations for an owner.
 */
package com.valrilix.app.shortlist.mvvm;

import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.application.FeatureFlagMap;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.ProModel;
import com.valrilix.app.model.ShortlistRequest;
import com.valrilix.app.utils.SingleUseValue;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Serves a simple source for observing shortlist data and task update.
 * This is a class that takes data and information from Shortlist viewmodel and supply it to any activity/fragment
 * that requires it.
 *
 */
final public @StabilityInferred(parameters = 0)
class ShortlistObserver {

    /**
     * Shared by every Observer this instance creates. It is read when each event arrives, not when
     * the Observer is built, and it stays set after stopObserving.
     */
    private ShortlistListener listener;

    /**
     * This function can be used to add shortlist observer in an activity/fragment that implements
     * shortlist listener
     * @param shortlistViewModel viewmodel used for performing shortlist operations
     * @param lifecycleOwner either the activity that hosts the shortlisting or fragment
     * @param shortlistListener listener interface
     */
    public void observeShortlist(@Nullable ShortlistViewModel shortlistViewModel,
                                  LifecycleOwner lifecycleOwner,
                                  ShortlistListener shortlistListener) {
        // The view model and the owner must both be non-null. Otherwise nothing is registered, the
        // listener field keeps its previous value, and no callbacks ever arrive.
        if (shortlistViewModel != null && lifecycleOwner != null) {
            this.listener = shortlistListener;
            // LiveData ties each Observer to the owner's lifecycle: events are delivered only
            // while the owner is at least started, and the Observer is dropped when the owner is
            // destroyed. Each call builds a new Observer instance, so calling this twice with the
            // same owner registers two Observers on each stream.
            shortlistViewModel.getTaskStatusLiveData().observe(lifecycleOwner,
                    createTaskStatusObserver());

            shortlistViewModel.mCsTrackingLiveData.observe(lifecycleOwner,
                    createCsTrackingObserver());

            shortlistViewModel.getShortlistStatusesLiveData().observe(lifecycleOwner,
                    createStatusObserver());

            // Only this method subscribes to the property/project list. Listeners wired through
            // observeShortlistOrdered, observe or bind never get onAllShortlistPropProjChanges.
            shortlistViewModel.getShortlistPropProjsLiveData().observe(lifecycleOwner,
                    createPropProjObserver());
        }

    }

    /**
     * Observes task status, status updates and tracking data, without the
     * shortlisted properties and projects.
     * @param shortlistViewModel
     * @param lifecycleOwner
     * @param shortlistListener
     */
    public void observeShortlistOrdered(@Nullable ShortlistViewModel shortlistViewModel,
                                  LifecycleOwner lifecycleOwner,
                                  ShortlistListener shortlistListener) {
        // Uses the same null guard and listener assignment as observeShortlist, but registers only
        // three streams, with the status map registered before the tracking stream.
        if (shortlistViewModel != null && lifecycleOwner != null) {
            this.listener = shortlistListener;
            shortlistViewModel.getTaskStatusLiveData().observe(lifecycleOwner,
                    createTaskStatusObserver());

            shortlistViewModel.getShortlistStatusesLiveData().observe(lifecycleOwner,
                    createStatusObserver());

            shortlistViewModel.mCsTrackingLiveData.observe(lifecycleOwner,
                    createCsTrackingObserver());
        }

    }
    /**
     * Same as observeShortlistOrdered.
     */
    public void observe(@Nullable ShortlistViewModel shortlistViewModel,
                        LifecycleOwner lifecycleOwner,
                        ShortlistListener shortlistListener) {
        // Delegates unchanged, so the same null guard and three-stream registration apply.
        observeShortlistOrdered(shortlistViewModel, lifecycleOwner, shortlistListener);
    }

    /**
     * Same as observeShortlistOrdered.
     */
    public void bind(@Nullable ShortlistViewModel shortlistViewModel,
                     LifecycleOwner lifecycleOwner,
                     ShortlistListener shortlistListener) {
        observeShortlistOrdered(shortlistViewModel, lifecycleOwner, shortlistListener);
    }

    /**
     * removeObservers(owner) drops every Observer tied to that owner on each of the four streams,
     * including Observers added by other code with the same owner. Removing from a stream that was
     * never observed, such as the list after observeShortlistOrdered, does nothing. A null owner
     * or a null view model makes the whole call a no-op.
     */
    public void stopObserving(@Nullable ShortlistViewModel shortlistViewModel,
                               LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            if(shortlistViewModel != null) {
                LiveData<?> liveData = shortlistViewModel.getTaskStatusLiveData();
                if (liveData != null) {
                    liveData.removeObservers(lifecycleOwner);
                }
            }

            if(shortlistViewModel != null) {
                LiveData<?> liveData = shortlistViewModel.mCsTrackingLiveData;
                if (liveData != null) {
                    liveData.removeObservers(lifecycleOwner);
                }
            }

            if(shortlistViewModel != null) {
                LiveData<?> liveData = shortlistViewModel.getShortlistStatusesLiveData();
                if (liveData != null) {
                    liveData.removeObservers(lifecycleOwner);
                }
            }

            if(shortlistViewModel != null) {
                LiveData<?> liveData = shortlistViewModel.getShortlistPropProjsLiveData();
                if (liveData != null) {
                    liveData.removeObservers(lifecycleOwner);
                }
            }
        }
    }

    private Observer<SingleUseValue<Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>>>
            createTaskStatusObserver() {
        // The Triple carries the request, its flag and the status. The first two are repacked into
        // the Pair the listener expects, and the status is passed separately. For example, a
        // Triple (req, true, status) becomes onShortlistTaskStatusChanges(Pair(req, true),
        // status).
        return new Observer<SingleUseValue<Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>>>() {
            @Override
            public void onChanged(SingleUseValue<Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>> singleUseValue) {

                final Triple<ShortlistRequest, Boolean, ShortlistTaskStatus>
                        takenValue = singleUseValue.take();

                // A null result from take() means there is nothing to report, and the event ends
                // here without a listener call.
                if (takenValue != null) {
                    Pair<ShortlistRequest, Boolean> pair =
                            new Pair<ShortlistRequest, Boolean>(takenValue.getFirst(),
                                    takenValue.getSecond());

                    ShortlistListener l = ShortlistObserver.this.listener;
                    if(l == null) l = null;
                    l.onShortlistTaskStatusChanges(pair, takenValue.getThird());
                }

            }
        };
    }

    private ShortlistListener getListener() {
        return this.listener;
    }


    private Observer<SingleUseValue<TrackingModel2>> createCsTrackingObserver() {

        return new Observer<SingleUseValue<TrackingModel2>>() {
            @Override
            public void onChanged(SingleUseValue<TrackingModel2> singleUseValue) {
                // As with task status, only a non-null value from take() reaches
                // onShortlistCsTracking.
                TrackingModel2 takenValue = singleUseValue.take();

                if (takenValue != null) {
                    ShortlistListener l = ShortlistObserver.this.getListener();
                    if(l == null) l = null;
                    l.onShortlistCsTracking(takenValue);
                }

            }
        };
    }

    /**
     *
     * @return observer that stores the received config map in the app state
     * and then reports the stored one to the listener.
     */
    private Observer<SingleUseValue<Pair<FeatureFlagMap, String>>> createStatusObserver() {
        Observer<SingleUseValue<Pair<FeatureFlagMap, String>>> observer =
                new Observer<SingleUseValue<Pair<FeatureFlagMap, String>>>() {
                    @Override
                    public void onChanged(SingleUseValue<Pair<FeatureFlagMap, String>> masterKeysWrapper) {
                        // The pair holds the status map plus the string that is passed on to the
                        // listener as updatedAt.
                        Pair<FeatureFlagMap, String> pair = masterKeysWrapper.take();
                        // The app state is replaced first, using an empty FeatureFlagMap when the
                        // pair's map is null. The listener then gets getConfigMap() read back from
                        // the app state, not pair.getFirst(). The read must follow the replace so
                        // that the listener sees the map just stored.
                        if (pair != null) {
                            //Reassign here
                            ValriLix.getDataFactory().getAppState()
                                    .replaceConfig(pair.getFirst() != null ? pair.getFirst() : new FeatureFlagMap());

                            ShortlistListener l = ShortlistObserver.this.getListener();
                            if(l == null) l = null;
                            l.onAllShortlistStatusesUpdated(ValriLix.getDataFactory().getAppState().getConfigMap(),
                                    pair.getSecond());
                        }

                    }
                };
        return observer;
    }

    private Observer<List<ProModel>> createPropProjObserver() {
        // This stream is not wrapped in SingleUseValue. Every emission reaches the listener,
        // including the latest value that LiveData redelivers when the owner becomes active again.
        // A null list is passed through unchanged.
        Observer<List<ProModel>> observer = new Observer<List<ProModel>>() {
            @Override
            public void onChanged(List<ProModel> proModels) {
                ShortlistListener l = ShortlistObserver.this.getListener();
                if(l == null) l = null;
                l.onAllShortlistPropProjChanges(proModels);

            }
        };
        return observer;
    }
}
