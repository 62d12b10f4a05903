// Stand-in for the Amazon home launcher's grouped-list hero widget: it keeps what it is given.
package com.amazon.device.home;

import android.content.Context;
import android.net.Uri;

import java.util.List;

/**
 * Keeps whatever it is handed: the widget stores its empty-list property and group list, each
 * group stores its name and entries, and each list entry stores its style, texts, icon and intent,
 * with the getters returning those same references.
 */
public class GroupedListHeroWidget {
    public enum VisualStyle { DEFAULT }

    private EmptyListProperty emptyListProperty;
    private List<Group> groups;

    public void setEmptyListProperty(EmptyListProperty emptyListProperty) {
        this.emptyListProperty = emptyListProperty;
    }

    public EmptyListProperty getEmptyListProperty() {
        return emptyListProperty;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public static class EmptyListProperty {
        private HeroWidgetActivityStarterIntent contentIntent;

        public void setContentIntent(HeroWidgetActivityStarterIntent contentIntent) {
            this.contentIntent = contentIntent;
        }

        public HeroWidgetActivityStarterIntent getContentIntent() {
            return contentIntent;
        }
    }

    public static class Group {
        private String groupName;
        private List<ListEntry> listEntries;

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setListEntries(List<ListEntry> listEntries) {
            this.listEntries = listEntries;
        }

        public List<ListEntry> getListEntries() {
            return listEntries;
        }
    }

    public static class ListEntry {
        private VisualStyle visualStyle;
        private HeroWidgetActivityStarterIntent contentIntent;
        private String primaryText;
        private String secondaryText;
        private Uri primaryIcon;

        public ListEntry(Context context) {
        }

        public void setVisualStyle(VisualStyle visualStyle) {
            this.visualStyle = visualStyle;
        }

        public void setContentIntent(HeroWidgetActivityStarterIntent contentIntent) {
            this.contentIntent = contentIntent;
        }

        public HeroWidgetActivityStarterIntent getContentIntent() {
            return contentIntent;
        }

        public void setPrimaryText(String primaryText) {
            this.primaryText = primaryText;
        }

        public String getPrimaryText() {
            return primaryText;
        }

        public void setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public void setPrimaryIcon(Uri primaryIcon) {
            this.primaryIcon = primaryIcon;
        }

        public Uri getPrimaryIcon() {
            return primaryIcon;
        }
    }
}
