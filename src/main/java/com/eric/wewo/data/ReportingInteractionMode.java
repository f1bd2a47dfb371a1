package com.eric.wewo.data;

/** How CrashHandler tells the user of a crash. */
public enum ReportingInteractionMode {
    SILENT, TOAST, NOTIFICATION
}
