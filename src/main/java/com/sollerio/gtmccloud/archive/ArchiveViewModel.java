/*
 * Keeps the current file selection in an AndroidViewModel. Observers sharing this model see the
 * same list, and the selection survives configuration changes.
 */
package com.sollerio.gtmccloud.archive;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sollerio.gtmccloud.Database.Table_File;

import java.util.List;

public class ArchiveViewModel extends AndroidViewModel {

    Application appContext;

    public ArchiveViewModel(@NonNull Application application) {
        super(application);
        appContext = application;
    }

    private final MutableLiveData<List<Table_File>> selectedFiles = new MutableLiveData<List<Table_File>>();

    /**
     * setValue must run on the main thread, and it notifies active observers straight away.
     */
    public void select(List<Table_File> file_list) {
        selectedFiles.setValue(file_list);
    }

    /**
     * The selection is exposed as read-only LiveData, so only select can change it.
     */
    public LiveData<List<Table_File>> getSelected() {
        return selectedFiles;
    }
}
