/*
 * Supplies the Traditional Chinese (Taiwan) resource table, built the same way as
 * TreeMapResource_zh: one private array of key/value rows, returned by the overridden getContents.
 * Its keys appear in the same order as in TreeMapResource_zh, so the two classes can be compared
 * row by row. Only the text values differ. The non-text rows are identical in both classes: frame
 * geometry, restore flag, logo colors, look-and-feel name and server address.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;

/**
 * Resources in Traditional Chinese (Taiwan).
 * 
 */
public class TreeMapResource_zh_TW extends TreeMapResource {

    private final Object[][] entries = {
        // main frame
        {"mainFrame.restoreOnStartup",         Boolean.FALSE},
        {"mainFrame.x",         -1},
        {"mainFrame.y",         -1},
        {"mainFrame.width",     DEFAULT_WIDTH},
        {"mainFrame.height",    DEFAULT_HEIGHT},

        // actions
        {"action.about.label",                      "關於"},
        {"action.antialiasing.label",               "反走樣"},
        {"action.cushion.label",                    "緩衝區"},
        {"action.exit.label",                       "退出"},
        {"action.help.label",                       "\u5167容"},
        {"action.open.label",                       "打開"},
        {"action.opendirectory.label",              "開放式目錄"},
        {"action.opendatabase.label",               "開放式數據庫"},
        {"action.reload.label",                     "刷新"},
        {"action.save.label",                       "保存"},
        {"action.saveas.label",                     "另存為"},
        {"action.importsettings.label",            "進口設置"},
        {"action.exportsettings.label",            "導出設置"},
        {"action.preferences.lable",                "參數"},
        {"action.print.label",                      "打印"},
        {"action.copygraphics.label",                          "複製到剪貼板"},
        {"action.update.label",                     "檢查更新"},

        // menus
        {"menu.file.label",                         "文件"},
        {"menu.online.label",                       "打開在線數據"},
        {"menu.language.label",                     "語言"},
        {"menu.options.label",                      "選項"},
            {"menu.layout.label",                   "佈局"},
                {"menu.algorithm.label",          "算法"},
                {"menu.aggregation.label",          "聚集"},
                {"menu.nesting.label",              "築巢"},
                {"menu.labeling.label",             "貼標"},
                {"menu.scale.label",                "規模"},
            {"menu.ordering.label",                 "排序"},
            {"menu.depth.label",                    "深入"},
        {"menu.help.label",                         "幫助"},

        // tabs
        {"tab.filters.label",                       "過濾器"},
        {"tab.details.label",                       "詳情"},
        {"tab.variables.label",                     "變量"},
        {"tab.layout.label",                        "佈局"},

        /// DIALOGS

        // license

        {"about.license", "使用此軟件必須服從許可協議的條款及進口限製"},
        {"about.thirdparty", "本産品及其所有軟件使用通過第三方許可，其中包括Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited。本産品包括其代碼還得到RSA Security, Inc許可，部分\u5167容通過網站http://oss.software.ibm.com/icu4j/得到IMB有傚許可。本産品及其所有軟件通過Apache Software Foundation(http://www.apache.org/)不斷髮展。"},

        {"about.copyright", "版權所有2005-2016,Sample Vendor Ltd.保留所有權利"},

        // control panels

        {"control.search.title", "查找篩選"},
        {"control.search.keyword", "關鍵字"},
        {"control.search.label", "查找"},
        {"control.reset.label", "重新恢復"},
        {"control.display.title", "控製標題顯現"},
        {"control.layout.label", "Layout:"},
        {"control.groupby.label", "組:"},
        {"control.label.label", "標籤顯示:"},
        {"control.tooltip.label", "Tooltip:"},
        {"control.background.label", "背景說明:"},
        {"control.size.label", "標籤大小:"},
        {"control.height.label", "的高度代表:"},
        {"control.color.label", "標籤\u9854色:"},
        {"control.rendering.label", "Rendering:"},
        {"control.filter.title", "條件篩選"},
        {"control.search.hide.label", "隱藏所查找的數據"},
        {"control.filter.hide.label", "隱藏條件篩選的數據"},
        {"control.log.label", "以計算\u544e度顯示數據"},

        // register
        {"username",                    ""},
        {"licensekey",                  ""},

        {"action.register.label",       "註冊"},
        {"action.register.message",     "\u537b購買商業許可，請登陸http://www.vendor.example/"},
        {"action.register.note.label",  "請確保輸入的用戶名和許可證密鑰完全相同傳達。"},
        {"action.register.title",       "輸入許可資料"},
        {"action.register.panel.title", "許可資料"},
        {"action.register.ok.label",    "確定"},
        {"action.register.cancel.label","取消"},
        {"action.register.try.label",   "重試"},
        {"action.register.username.label", "用戶名"},
        {"action.register.key.label"    , "序列號"},
        {"action.register.empty.key",      "序列號為空"},
        {"action.register.empty.username", "用戶名為空"},
        {"action.register.invalid.key",    "序列號無效"},
        {"action.register.invalid.length", "序列號長度不正確"},
        {"action.register.expired",        "序列號已過期"},
        {"action.register.unknown.error",  "不明錯誤"},

        // about

        {"logo.macroColor", Color.darkGray},
        {"logo.focusColor", Color.white},

        // other
        {"lookandfeel", "synthetica-whitevision"},
        {"treemap.servers", "http://public.vendor.example/"},

    };

    /**
     * The annotation ties this method to the one declared in TreeMapResource. A signature mismatch
     * becomes a compile error rather than a new, unused method.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the same array object on every call, without copying the rows.
        return entries;
    }
    
}
