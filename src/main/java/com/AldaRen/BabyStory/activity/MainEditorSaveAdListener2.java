package com.AldaRen.BabyStory.activity;

import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;

class MainEditorSaveAdListener2 implements OnAdsListener {

    final MainEditorActivity editor;
    final String path;

    MainEditorSaveAdListener2(MainEditorActivity editor, String path) {
        this.editor = editor;
        this.path = path;
    }

    @Override
    public void OnLoaded(AdNetworks error) {

    }

    @Override
    public void OnLoadFail() {

    }

    @Override
    public void OnCloseAds() {
        editor.gotoSaveScreen(path);
    }
}
