/*
 * Supplies the file manager with DroidSheet's rules: which files it can open, which storage roots
 * to list, and which activity comes next. Loadability is delegated to Sheet. Matching is delegated
 * to the static DroidSheetApp.fileFormats array. Storage roots are built from the app's internal
 * and external files directories plus two fixed roots. Choosing the next activity also clears the
 * static DroidSheetApp.document.
 */
package com.evvelix.droidsheet;

import android.os.Environment;

import com.evvelix.droidsheet.cell.Sheet;
import com.evvelix.filemanager.FileManagerOptions;
import com.evvelix.filemanager.StorageLocation;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

class DroidSheetFileManagerConfig implements FileManagerOptions {

    final DroidSheetApp app;

    DroidSheetFileManagerConfig(DroidSheetApp app) {
        this.app = app;
    }

    /**
     * An IOException from Sheet.isLoadable is swallowed, so an unreadable file counts as not
     * loadable rather than failing the listing.
     */
    @Override
    public boolean isLoadable(File file) {
        boolean isLoadable = false;
        try {
            isLoadable = Sheet.isLoadable(file);
        } catch (IOException e) {
        }
        return isLoadable;
    }

    /**
     * Returns false for every object.
     */
    @Override
    public boolean isFileSelectable(Object associatedObject) {
        return false;
    }

    /**
     * Returns false for every object.
     */
    @Override
    public boolean isFolderSelectable(Object associatedObject) {
        return false;
    }

    @Override
    public int getSortOrder(File folder) {
        return 0;
    }

    /**
     * Locations appear in a fixed order: home, phone, external, root, memory card. For example,
     * with both files directories present the list has five entries and home points at the
     * external one. With neither present, home, phone and external are all skipped.
     */
    @Override
    public StorageLocation[] getStorageLocations() {
        Vector locations = new Vector();

        File defaultDir = null;

        File localDir = app.getFilesDir();
        if (localDir != null) {
            defaultDir = localDir;
        }

        // A non-null external files directory replaces the internal one as the home default.
        File externalDir = app.getExternalFilesDir(null);
        if (externalDir != null) {
            defaultDir = externalDir;
        }

        if (defaultDir != null) {
            StorageLocation home = new StorageLocation(app.getString(R.string.home_directory), defaultDir);
            locations.add(home);
        }

        if (localDir != null) {
            StorageLocation homeDir = new StorageLocation(app.getString(R.string.phone_home_directory), localDir);
            locations.add(homeDir);
        }

        if (externalDir != null) {
            StorageLocation sdHomeDir = new StorageLocation(app.getString(R.string.external_home_directory), externalDir);
            locations.add(sdHomeDir);
        }

        {
        // The filesystem root is always listed, whatever directories exist.
        StorageLocation root = new StorageLocation(app.getString(R.string.root_directory), new File(File.separator));
        locations.add(root);
        }

        {
        File mediaDir = Environment.getExternalStorageDirectory();
        if (mediaDir != null) {
            StorageLocation mediaRoot = new StorageLocation(app.getString(R.string.memory_card), mediaDir);
            locations.add(mediaRoot);
        }
        }

        // Passing a zero-length typed array makes toArray return a correctly typed StorageLocation
        // array sized to the list.
        StorageLocation[] locationArray = new StorageLocation[0];
        locationArray = (StorageLocation[]) locations.toArray(locationArray);
        return locationArray;
    }

    @Override
    public Class getNextActivity() {
        // Clears the shared document before DroidSheetActivity starts, so the activity does not
        // pick up a previously open sheet.
        DroidSheetApp.document = null;
        return DroidSheetActivity.class;
    }

    @Override
    public boolean isFunctionFile(File file) {
        boolean isFunctionFile = false;

        // A null formats array gives false; otherwise true if any format accepts the file,
        // without stopping at the first match.
        if (DroidSheetApp.fileFormats != null) {
            for (int count = 0; count < DroidSheetApp.fileFormats.length; count++) {
                if (DroidSheetApp.fileFormats[count].canLoad(file)) {
                    isFunctionFile = true;
                }
            }
        }

        return isFunctionFile;
    }
}
