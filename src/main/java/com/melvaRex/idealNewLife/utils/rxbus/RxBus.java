package com.melvaRex.idealNewLife.utils.rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on an RxJava subject. post(event, tag) reaches, on the posting thread, every subscriber
 * of that tag (post(event) and subscribe(owner, subscriber) use the empty tag). A subscriber whose
 * owner is a LifecycleOwner (an activity or fragment) is dropped when the owner is destroyed.
 */
public class RxBus {

    /** Receives the events of one tag. */
    public interface Subscriber<T> {
        void onEvent(T t);
    }

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets several threads post at once without breaking the subject's contract.
     */
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        post(event, "");
    }

    public void post(Object event, String tag) {
        // The tag and the event travel together as a two-element array: [tag, event].
        bus.onNext(new Object[]{tag, event});
    }

    public <T> void subscribe(Object owner, Subscriber<T> subscriber) {
        subscribe(owner, "", subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object owner, final String tag, final Subscriber<T> subscriber) {
        final Disposable disposable = bus
                .filter(new Predicate<Object[]>() {
                    @Override
                    public boolean test(Object[] tagged) {
                        // Tags match by equals. A PublishSubject replays nothing, so a subscriber
                        // sees only events posted after it subscribed.
                        return tag.equals(tagged[0]);
                    }
                })
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] tagged) {
                        // The cast to T is unchecked, so an event of another type under the same
                        // tag fails only inside the subscriber.
                        subscriber.onEvent((T) tagged[1]);
                    }
                });
        // Other owners are never disposed; their subscriptions last as long as the bus.
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Disposing on ON_DESTROY stops a destroyed screen from receiving events.
                    if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
                }
            });
        }
    }
}
