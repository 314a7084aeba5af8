/*
 * Handles the server reply to a category fetch and reconciles it with the category lists held
 * locally. A failed reply is turned into a step-2 result with a message or code. A successful one
 * parses primary and secondary lists from the JSON data. When isLocal is set, remote lists are
 * reported as they are and, if the database and table name allow, stored. Otherwise local and
 * remote lists are each merged and compared by size and id, and new or changed rows go to the
 * database. Every successful path that has remote data reports the remote lists.
 */
package com.jallalor.jizhang.mymoney;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallalor.jizhang.mymoney.enti.CategoryBean;
import com.jallalor.jizhang.mymoney.enti.ResponseBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Holds the lists, flag, context and DAO captured at request time. The fields are final, so each
 * instance serves one request.
 */
public final class CategoryMergeCallback implements ResponseListener {
    public final ResultCallback4 callback;
    /**
     * Chooses the branch in onResponse: true stores and reports remote lists, false compares them
     * with the local lists.
     */
    public final boolean isLocal;
    public final ArrayList localCategories;
    public final ArrayList localSubCategories;
    public final Context context;
    /**
     * Supplies the database and table name. Writes are skipped while database is null.
     */
    public final CategoryDao dbSession;

    public CategoryMergeCallback(
            ResultCallback4 callback,
            boolean isLocal,
            ArrayList localCategories,
            ArrayList localSubCategories,
            Context context,
            CategoryDao dbSession
    ) {
        this.callback = callback;
        this.isLocal = isLocal;
        this.localCategories = localCategories;
        this.localSubCategories = localSubCategories;
        this.context = context;
        this.dbSession = dbSession;
    }

    @Override
    public void onComplete() {
        // Step 1 with empty paths is sent through the same dispatcher that failure replies use.
        int step = 1;
        String[] paths = {};
        AppUtils2.dispatchResult(callback, isLocal, localCategories, localSubCategories, step, null, paths);
    }

    @Override
    public void onResponse(ResponseBaseBean bean) {
        Context localContext = context;
        CategoryDao session = dbSession;
        boolean localFlag = isLocal;
        ArrayList localPrimary = localCategories;
        ArrayList localSecondary = localSubCategories;
        ResultCallback4 resultCallback = callback;
        JsonObject data = UiHelper.extractData(localContext, bean);
        // Null data means a failed response. ErrorHandler gets the first chance. Otherwise
        // step 2 carries the message, or the numeric code when the message is empty.
        if (data == null) {
            boolean handled = ErrorHandler.handleErrorCode(localContext, bean.getCode(), resultCallback);
            if (!handled) {
                String code = String.valueOf(bean.getCode());
                String message = bean.getMessage();
                String text = TextUtils.isEmpty(message) ? code : message;
                String[] values = {text};
                AppUtils2.dispatchResult(resultCallback, localFlag, localPrimary, localSecondary, 2, null, values);
            }
        } else {
            // Both arrays are read from the data object and parsed independently, so either may
            // come back empty.
            JsonArray remotePrimaryArray = data.getAsJsonArray(Constants.CATEGORY_LIST_KEY);
            JsonArray remoteSecondaryArray = data.getAsJsonArray(Constants.SUB_CATEGORY_LIST_KEY);
            ArrayList<CategoryBean> remotePrimary = AppUtils2.parseCategories(remotePrimaryArray);
            ArrayList<CategoryBean> remoteSecondary = AppUtils2.parseCategories(remoteSecondaryArray);
            boolean remotePrimaryEmpty = CollectionUtil.isEmptyCollection(remotePrimary);
            boolean remoteSecondaryEmpty = CollectionUtil.isEmptyCollection(remoteSecondary);
            // With no remote rows, an isLocal request fails with no values. Otherwise the caller
            // gets back the local lists it started with.
            if (remotePrimaryEmpty && remoteSecondaryEmpty) {
                if (localFlag) {
                    String[] values = {};
                    if (resultCallback != null) {
                        resultCallback.onFailure(values);
                    }
                } else {
                    Object[] values = {localSecondary};
                    if (resultCallback != null) {
                        resultCallback.onSuccess(localPrimary, values);
                    }
                }
            } else if (localFlag) {
                // Remote rows are saved only when a database is open and the table name passes the
                // phone-format check. The remote lists are reported either way.
                if (session.database != null) {
                    boolean validPhone = StringUtils2.isPhoneFormat(session.tableName);
                    if (validPhone && (!CollectionUtil.isEmptyCollection(remotePrimary) || !CollectionUtil.isEmptyCollection(remoteSecondary))) {
                        DbUtil.saveCategories(session.database, session.tableName, remotePrimary, remoteSecondary);
                    }
                }
                List localPrimaryCopy = remoteSecondary;
                Object[] values = {localPrimaryCopy};
                if (resultCallback != null) {
                    resultCallback.onSuccess(remotePrimary, values);
                }
            } else {
                // The local lists are merged into one list and the remote lists into another. The
                // diff below runs only when both merged lists are non-empty.
                List<CategoryBean> mergedPrimary = AppUtils2.mergeCategories(localPrimary, localSecondary);
                List<CategoryBean> mergedSecondary = AppUtils2.mergeCategories(remotePrimary, remoteSecondary);
                boolean mergedPrimaryEmpty = CollectionUtil.isEmptyCollection(mergedPrimary);
                boolean mergedSecondaryEmpty = CollectionUtil.isEmptyCollection(mergedSecondary);
                // The capacity of 3 matches the three possible keys: insert, matched and delete.
                if (!mergedPrimaryEmpty && !mergedSecondaryEmpty) {
                    HashMap diffMap = new HashMap<>(3);
                    int localSize = mergedPrimary.size();
                    int remoteSize = mergedSecondary.size();
                    ArrayList matched = null;
                    // Local rows that are null or have an invalid icon id are skipped. For each
                    // remaining row, the remote row it matches is collected once, even if several
                    // local rows share that id.
                    for (CategoryBean local : mergedPrimary) {
                        if (local != null) {
                            boolean invalidIcon = ResultChecker.isIconInvalid(local.getIconId());
                            if (!invalidIcon) {
                                int localId = local.getId();
                                Iterator iterator = mergedSecondary.iterator();
                                CategoryBean matchedItem = null;
                                // first remote item with the same id but different content
                                while (iterator.hasNext()) {
                                    CategoryBean item = (CategoryBean) iterator.next();
                                    if (localId == item.getId() && !local.equals(item)) {
                                        matchedItem = item;
                                        break;
                                    }
                                }
                                if (matchedItem != null) {
                                    if (matched == null) {
                                        matched = new ArrayList();
                                    }
                                    boolean contains = matched.contains(matchedItem);
                                    if (!contains) {
                                        matched.add(matchedItem);
                                    }
                                }
                            }
                        }
                    }
                    // Sizes are taken before any removal. For example, 5 local and 7 remote rows
                    // take the insert branch, and 7 local and 5 remote take the delete branch. The
                    // matched list is stored in all three branches.
                    if (remoteSize > localSize) {
                        List insertList = AppUtils2.findMissingCategories(mergedSecondary, mergedPrimary);
                        diffMap.put(ErrorMessages.KEY_INSERT, insertList);
                        if (!CollectionUtil.isEmptyCollection(insertList)) {
                            // removeAll needs the list from mergeCategories to be mutable, or it
                            // throws.
                            mergedSecondary.removeAll(insertList);
                        }
                        diffMap.put(ErrorMessages.KEY_MATCHED, matched);
                    } else if (localSize == remoteSize) {
                        diffMap.put(ErrorMessages.KEY_MATCHED, matched);
                    } else {
                        List deleteList = AppUtils2.findMissingCategories(mergedPrimary, mergedSecondary);
                        diffMap.put(ErrorMessages.KEY_DELETE, deleteList);
                        if (!CollectionUtil.isEmptyCollection(deleteList)) {
                            mergedPrimary.removeAll(deleteList);
                        }
                        diffMap.put(ErrorMessages.KEY_MATCHED, matched);
                    }
                    ArrayList orphanList = null;
                    boolean containsInsert = diffMap.containsKey(ErrorMessages.KEY_INSERT);
                    if (containsInsert) {
                        // The cast requires findMissingCategories to return an ArrayList, or it
                        // throws ClassCastException.
                        orphanList = (ArrayList) diffMap.get(ErrorMessages.KEY_INSERT);
                    }
                    boolean emptyOrphan = CollectionUtil.isEmptyCollection(orphanList);
                    // The KEY_INSERT list is passed to saveMissingCategories, and only when a
                    // database exists.
                    if (!emptyOrphan) {
                        SQLiteDatabase db = session.database;
                        if (db != null) {
                            DbUtil.saveMissingCategories(db, session.tableName, orphanList);
                        }
                    }
                    ArrayList conflicts = null;
                    boolean containsMatched = diffMap.containsKey(ErrorMessages.KEY_MATCHED);
                    if (containsMatched) {
                        // The matched list is always an ArrayList or null, so this cast holds.
                        conflicts = (ArrayList) diffMap.get(ErrorMessages.KEY_MATCHED);
                    }
                    boolean emptyConflicts = CollectionUtil.isEmptyCollection(conflicts);
                    // Changed rows found above are written only when a database is open.
                    if (!emptyConflicts) {
                        SQLiteDatabase db = session.database;
                        if (db != null) {
                            DbUtil.updateCategories(db, session.tableName, conflicts);
                        }
                    }
                    ArrayList deleted = null;
                    boolean containsDelete = diffMap.containsKey(ErrorMessages.KEY_DELETE);
                    if (containsDelete) {
                        deleted = (ArrayList) diffMap.get(ErrorMessages.KEY_DELETE);
                    }
                }
                // After the diff, or when it is skipped, the remote lists are what the caller
                // receives.
                List mergedPrimary2 = remoteSecondary;
                Object[] values = {mergedPrimary2};
                if (resultCallback != null) {
                    resultCallback.onSuccess(remotePrimary, values);
                }
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc, Exception e) {
        // A non-empty description wins over the error code, so an empty description yields the
        // code as the message.
        String error = errorCode;
        if (!TextUtils.isEmpty(errorDesc)) {
            error = errorDesc;
        }
        int step = 2;
        String[] values = {error};
        AppUtils2.dispatchResult(callback, isLocal, localCategories, localSubCategories, step, null, values);
    }

    @Override
    public void onError(Exception exception) {
        // Exceptions are passed on together with this callback, so the shared handler can answer
        // through it.
        ErrorHandlerUtil.handleError(this, exception);
    }
}
