// Stand-in for Google Tag Manager, which no registry here serves: it serves the default container
// from the app's raw resource in place of the Tag Manager servers.
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;

public class ContainerHolder {
    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }

    private final TagManager tagManager;
    private final int defaultContainerResourceId;
    private Container container;
    private ContainerAvailableListener listener;

    ContainerHolder(TagManager tagManager, int defaultContainerResourceId) {
        this.tagManager = tagManager;
        this.defaultContainerResourceId = defaultContainerResourceId;
        container = tagManager.readContainer(defaultContainerResourceId);
    }

    public Container getContainer() {
        return container;
    }

    public Status getStatus() {
        return new Status(container != null);
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        this.listener = listener;
    }

    /** With no server to ask, the default container is read again and becomes the current one. */
    public void refresh() {
        container = tagManager.readContainer(defaultContainerResourceId);
        if (listener != null) {
            // Always passes the fixed version "default"; the library passes the loaded container's
            // version.
            listener.onContainerAvailable(this, "default");
        }
    }
}
