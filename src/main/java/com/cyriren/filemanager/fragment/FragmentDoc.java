/*
 * Shows the documents handed in through the fragment arguments, grouped by type name, in a
 * RecyclerView. getData reads the list, and AsyncLoadListData groups it off the main thread into
 * itemDocList. Its onPostExecute then sorts each group and installs a fresh AdapterDoc. Selected
 * items are kept as file paths in listChoice and reported to MainActivity through eventChoice.
 * Rename, move, copy and delete events rescan external storage through getAllDocument, which
 * resets the grouping state and runs the grouping again.
 */
package com.cyriren.filemanager.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.adapter.AdapterDoc;
import com.cyriren.filemanager.base.FragmentBaseList;
import com.cyriren.filemanager.font.ImageViewCustom;
import com.cyriren.filemanager.holder.GenreDoc;
import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.model.InstalledApp;
import com.cyriren.filemanager.model.ItemDoc;
import com.cyriren.filemanager.utils.FileDocument;
import com.cyriren.filemanager.utils.Utils;
import com.cyriren.filemanager.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentDoc extends FragmentBaseList implements AdapterDoc.OnClickListener, ImageViewCustom.OnImageClickListener {
    @BindView(R.id.list_tableCategory)
    RecyclerView recyclerView_table_category;
    @BindView(R.id.txt_title)
    TextView textView_title;
    @BindView(R.id.img_home)
    ImageViewCustom imageViewCustom_home;
    @BindView(R.id.img_add)
    ImageViewCustom imageViewCustom_add;
    private AdapterDoc adapter;
    private List<DocumentInfo> documentInfoList = new ArrayList<>();
    private List<ItemDoc> itemDocList = new ArrayList<>();
    private String action = "";
    private String nameType = "";
    private List<String> listChoice = new ArrayList<>();

    @Override
    public int getViewResource() {
        return R.layout.table_category_fragment;
    }

    @Override
    public void setListener() {
        getData();
    }

    @Override
    public void retrieveData() {
        imageViewCustom_home.setOnImageClickListener(this);
    }

    private void getData() {
        imageViewCustom_add.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // The "LIST_DATA" argument must hold a serializable list of DocumentInfo, because the
        // grouping task reads documentInfoList and nothing else.
        action = bundle.getString("KEY_ACTION");
        textView_title.setText(getActivity().getResources().getString(R.string.document));
        documentInfoList = (List<DocumentInfo>) bundle.getSerializable("LIST_DATA");
        initListCategory(null);
    }

    /**
     * The argument is not read; this only starts a new grouping task.
     */
    private void initListCategory(List<InstalledApp> listData) {
        new AsyncLoadListData().execute();
    }

    /**
     * Shows the progress dialog before grouping and hides it afterwards. Groups are appended to
     * itemDocList and never cleared here, so a second run without clearing first would list every
     * group twice. Example: types [PDF, DOC, PDF] give listNameType [PDF, DOC] and the groups
     * PDF:[doc0, doc2] and DOC:[doc1].
     */
    private class AsyncLoadListData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // collect the distinct type names, then group the documents by type
            List<String> listNameType = new ArrayList<>();
            for (int i = 0; i < documentInfoList.size(); i++) {
                String nameTypeFile = documentInfoList.get(i).getTypeName();
                // nameType holds the type most recently added, so a document whose type matches it
                // skips the scan. It carries over between runs, which is why getAllDocument resets
                // it to "".
                if (!nameTypeFile.equals(nameType)) {
                    boolean found = false;
                    for (int j = 0; j < listNameType.size(); j++) {
                        if (listNameType.get(j).equals(nameTypeFile)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        listNameType.add(nameTypeFile);
                        nameType = nameTypeFile;
                    }
                }
            }
            // The second pass keeps each group's documents in their scanned order until
            // onPostExecute sorts them.
            for (int j = 0; j < listNameType.size(); j++) {
                String typeName = listNameType.get(j);
                List<DocumentInfo> documents = new ArrayList<>();
                for (int k = 0; k < documentInfoList.size(); k++) {
                    DocumentInfo documentInfo = documentInfoList.get(k);
                    if (typeName.equals(documentInfo.getTypeName())) {
                        documents.add(documentInfo);
                    }
                }
                ItemDoc itemDoc = new ItemDoc(typeName, documents);
                itemDocList.add(itemDoc);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideProgressDialog();
            // Builds the same GenreDoc list as displayItemType, with each group sorted by
            // Utils.sortByTypeGenreDoc.
            List<GenreDoc> genreDocList = new ArrayList<>();
            for (int i = 0; i < itemDocList.size(); i++) {
                GenreDoc genreDoc = new GenreDoc(itemDocList.get(i).getNameType(),
                        Utils.sortByTypeGenreDoc(getActivity(), itemDocList.get(i).getDocumentInfoList()));
                genreDocList.add(genreDoc);
            }
            initListItem(genreDocList);
        }
    }


    /**
     * With a selection, back only clears it and the item marks; the fragment is removed only once
     * nothing is selected.
     */
    public void onBackPressed() {
        if (listChoice.size() > 0) {
            adapter.releaseItemChoice(false);
            listChoice.clear();
            ((MainActivity) getActivity()).releaseViewFunc();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Selects every document. The count sent equals the selection size, so MainActivity sees all
     * items chosen.
     */
    public void onChangeAllItem() {
        adapter.stateItemChoice(true);
        listChoice.clear();
        for (int i = 0; i < documentInfoList.size(); i++) {
            listChoice.add(documentInfoList.get(i).getFile().getPath());
        }
        ((MainActivity) getActivity()).eventChoice(listChoice, documentInfoList.size(), false);
    }

    /**
     * Toggles a path: its first match is removed if present, otherwise the path is added. Either
     * way MainActivity is notified.
     */
    @Override
    public void OnChoice(String path) {
        for (int i = 0; i < listChoice.size(); i++) {
            if (listChoice.get(i).equals(path)) {
                listChoice.remove(i);
                choiceItem();
                return;
            }
        }
        listChoice.add(path);
        choiceItem();
    }

    private void choiceItem() {
        ((MainActivity) getActivity()).eventChoice(listChoice, documentInfoList.size(), false);
        // Once the last item is deselected, the adapter leaves choice mode.
        if (listChoice.size() == 0) {
            adapter.releaseItemChoice(false);
        }
    }

    /**
     * Returns paths in scan order, not the grouped order shown on screen.
     */
    public List<String> fileInfoList() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < documentInfoList.size(); i++) {
            paths.add(documentInfoList.get(i).getFile().getPath());
        }
        return paths;
    }

    public void upDateList() {
        showProgressDialog();
        getAllDocument();
    }

    /**
     * Builds a new adapter on each call, replacing the old one and any selection state it held.
     */
    private void initListItem(List<GenreDoc> docList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        adapter = new AdapterDoc(docList, getActivity());
        adapter.setOnClickListener(this);
        recyclerView_table_category.setLayoutManager(linearLayoutManager);
        recyclerView_table_category.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_home) {
            ((MainActivity) getActivity()).newInstanceMain();
        }
    }

    @Override
    public void onListenerEvents(String key) {
        super.onListenerEvents(key);
        // Every case ends with releaseViewFunc. DELETE must remove the files before listChoice is
        // cleared, since the removal reads that list.
        switch (key) {
            case "RENAME":
            case "MOVE":
            case "COPY":
                listChoice.clear();
                showProgressDialog();
                getAllDocument();
                break;
            case "SORT_BY":
                // The selection is dropped below, so its marks go too, before the new adapter
                // shows them.
                for (int i = 0; i < documentInfoList.size(); i++) {
                    documentInfoList.get(i).setSelected(false);
                }
                displayItemType();
                break;
            case "DELETE":
                Utils.onRemoveMultiFile(listChoice, null);
                listChoice.clear();
                showProgressDialog();
                getAllDocument();
                break;
            default:
                onBackPressed();
                break;
        }
        ((MainActivity) getActivity()).releaseViewFunc();
    }

    /**
     * Regroups from the existing itemDocList without rescanning storage.
     */
    public void displayItemType() {
        List<GenreDoc> genreDocList = new ArrayList<>();
        for (int i = 0; i < itemDocList.size(); i++) {
            GenreDoc genreDoc = new GenreDoc(itemDocList.get(i).getNameType(),
                    Utils.sortByTypeGenreDoc(getActivity(), itemDocList.get(i).getDocumentInfoList()));
            genreDocList.add(genreDoc);
        }
        initListItem(genreDocList);
    }

    private void getAllDocument() {
        // FileDocument is built in the initializer, so on the calling thread. Only the scan of the
        // external storage root runs on the thread pool.
        new AsyncTask<Void, Void, List<DocumentInfo>>() {
            FileDocument fileDocument;

            {
                fileDocument = new FileDocument(getActivity());
            }

            @Override
            protected void onPostExecute(List<DocumentInfo> documentInfos) {
                super.onPostExecute(documentInfos);
                ((MainActivity) getActivity()).updateListDoc(documentInfos);
                // Clearing itemDocList and nameType before regrouping keeps groups from the old
                // scan out of the new result. The new grouping task shows its own progress dialog.
                itemDocList.clear();
                nameType = "";
                initListCategory(null);
                hideProgressDialog();
            }

            @Override
            protected List<DocumentInfo> doInBackground(Void... voids) {
                // documentInfoList is replaced here on the background thread, before onPostExecute
                // hands the same list to MainActivity.
                documentInfoList = fileDocument.listFiles(Environment.getExternalStorageDirectory());
                return documentInfoList;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
