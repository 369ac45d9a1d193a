/*
 * Presenter for the participants screen. onCreate stores the view and sends a tracking event.
 * onResume loads participants for foreignGroupId and subscribes to sync results, reloading
 * participants whenever a result with state 0 arrives; onPause drops the subscriptions held in
 * compositeSubscription. generateInviteLink loads the group on the io scheduler and builds a
 * Branch short link from its foreign id, token and title, then passes the URL to the view.
 * handleLoggedInInterface loads the same group and starts an instant sync for it alone.
 * setForeignGroupId must come before these calls, since they read the field, which is 0 until set.
 */
package com.taltatia.shoppinglist.participants;

import android.content.Context;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncResult;
import com.taltatia.shoppinglist.tracking.events.ListMemberScreen;
import com.taltatia.shoppinglist.tracking.events.SLInviteButtonPressed;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class ParticipantPresenterImpl implements ParticipantPresenter {

    private long foreignGroupId;
    private ParticipantView participantView;
    private ParticipantInteractor participantInteractor;
    private SyncInteractor syncInteractor;
    private TrackingEventNotifier eventNotifier;
    /**
     * Cleared in onPause with clear(), which in RxJava 1 unsubscribes its members but leaves the
     * composite usable for the next onResume.
     */
    private CompositeSubscription compositeSubscription;


    public ParticipantPresenterImpl(ParticipantInteractor participantInteractor, SyncInteractor syncInteractor, TrackingEventNotifier eventNotifier) {
        this.participantInteractor = participantInteractor;
        this.syncInteractor = syncInteractor;
        this.eventNotifier = eventNotifier;
        compositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onCreate(ParticipantView participantView) {
        // The view must be set before onResume, because the observers below call it.
        this.participantView = participantView;

        eventNotifier.notifyEvent(new ListMemberScreen());
    }

    @Override
    public void onPause() {
        compositeSubscription.clear();
    }

    @Override
    public void onResume() {
        // Participants load once right away; the sync subscription then triggers each further
        // reload.
        loadParticipants();
        addSyncStatusSubscription();
    }

    @Override
    public void setForeignGroupId(long foreignGroupId) {
        this.foreignGroupId = foreignGroupId;
    }

    @Override
    public void generateInviteLink(Context context) {
        eventNotifier.notifyEvent(new SLInviteButtonPressed());
        // subscribeOn(io) moves the deferred group lookup off the main thread, and
        // observeOn(mainThread) makes link generation and the later view call start on the main
        // thread.
        compositeSubscription.add(participantInteractor.getShoppingListGroup(foreignGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GenerateInviteObserver(context))
        );
    }

    @Override
    public void handleLoggedInInterface() {
        participantInteractor.getShoppingListGroup(foreignGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShoppingListGroup>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "error on get shopping list group for instant sync");
                    }

                    @Override
                    public void onNext(ShoppingListGroup group) {
                        // instantSync takes a Set, so the single group goes into a one-element
                        // set.
                        Set<ShoppingListGroup> single = new HashSet<>(1);
                        single.add(group);
                        syncInteractor.instantSync(single);
                    }
                });
    }

    private void loadParticipants() {
        // The order of observeOn and subscribeOn does not matter here: the upstream fetch still
        // runs on io and delivery happens on the main thread.
        participantInteractor.getParticipants(foreignGroupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<Participant>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "error on load participants");
            }

            @Override
            public void onNext(List<Participant> participants) {
                // Authentication is read again on each delivery, so the footer reflects the
                // current sign-in state whenever the list reloads.
                participantView.showParticipants(participants, participantInteractor.isAuthenticated());
            }
        });
    }

    private void addSyncStatusSubscription() {
        // There is no subscribeOn, so the source decides where work runs; results are handled on
        // the main thread.
        Subscription syncStatusSubscription = syncInteractor
                .getSyncResultObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncResultObserver());
        compositeSubscription.add(syncStatusSubscription);
    }

    private class SyncResultObserver implements Observer<SyncResult> {
        @Override
        public void onCompleted() {
            Timber.d("ON COMPLETED");
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error from syncResultObserver");
        }

        @Override
        public void onNext(SyncResult syncResult) {
            Timber.d("ON NEXT");
            // Only state 0 triggers a reload; any other state is logged and ignored.
            if (syncResult.state == 0) {
                loadParticipants(); // reload all participants again
            }
        }
    }

    private class GenerateInviteObserver implements Observer<ShoppingListGroup> {

        /**
         * Kept for the asynchronous short-link request, which runs after onNext.
         */
        private Context context;

        private GenerateInviteObserver(Context context) {
            this.context = context;
        }

        private void generateLink(ShoppingListGroup group) {
            // The link carries the group's foreign id, foreign token and title as metadata, with
            // private indexing mode.
            final BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier("shareList")
                    .setTitle("Share List")
                    .setContentDescription("Hey! I would like to share this list")
                    .setContentImageUrl("http://shoppinglist.example/images/icon-01.png")
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PRIVATE)
                    .addContentMetadata("listId", String.valueOf(group.getForeignId()))
                    .addContentMetadata("listToken", group.getForeignToken())
                    .addContentMetadata("listName", group.getTitle());

            LinkProperties linkProperties = new LinkProperties()
                    .setChannel("neededApp")
                    .setFeature("inviteToListButton");

            // The short URL is created asynchronously. On success the action is recorded and the
            // URL goes to the view; on error it is only logged and the view gets nothing.
            branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String url, BranchError error) {
                    if (error == null) {
                        branchUniversalObject.userCompletedAction("Share Started");
                        participantView.createInviteToListIntent(url);
                        Timber.d("got my Branch link to share: %s", url);
                    } else {
                        Timber.e("error when generating short url: %s", error.getMessage());
                    }
                }
            });
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e, "error in GenerateInviteObserver");
        }

        @Override
        public void onNext(ShoppingListGroup shoppingListGroup) {
            // Each emitted group starts its own link request.
            generateLink(shoppingListGroup);
        }
    }
}
