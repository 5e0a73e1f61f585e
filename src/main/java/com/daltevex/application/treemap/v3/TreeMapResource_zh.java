/*
 * Supplies the Simplified Chinese resource table for the treemap application as a subclass of
 * TreeMapResource. A single private array holds every key and value, and the overridden
 * getContents hands that array back. Besides translated action, menu, tab, dialog and registration
 * texts, the table carries non-text settings: main-frame position and size, a restore-on-startup
 * flag, two logo colors, a look-and-feel name and a server address. Code reading a value must
 * therefore cast it to the type stored under its key.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;

/**
 * Resources in Chinese.
 * 
 */
public class TreeMapResource_zh extends TreeMapResource {

    /**
     * Each row is a two-element array whose first element is the String key and whose second is
     * the value. Values are a Boolean, Integers (the -1 literals are autoboxed), the DEFAULT_WIDTH
     * and DEFAULT_HEIGHT constants inherited from TreeMapResource, Strings, and java.awt.Color
     * objects for the logo. The deeper indentation of some menu rows is layout only, since the
     * array is flat. A key is matched only by its exact spelling. The trailing comma after the
     * last row is legal in a Java array initializer and adds no element.
     */
    private final Object[][] entries = {
        // main frame
        {"mainFrame.restoreOnStartup",         Boolean.FALSE},
        {"mainFrame.x",         -1},
        {"mainFrame.y",         -1},
        {"mainFrame.width",     DEFAULT_WIDTH},
        {"mainFrame.height",    DEFAULT_HEIGHT},

        // actions
        {"action.about.label",                      "关于"},
        {"action.antialiasing.label",               "反走样"},
        {"action.cushion.label",                    "缓冲区"},
        {"action.exit.label",                       "退出"},
        {"action.help.label",                       "内容"},
        {"action.open.label",                       "打开"},
        {"action.opendirectory.label",              "开放式目录"},
        {"action.opendatabase.label",               "开放式数据库"},
        {"action.reload.label",                     "刷新"},
        {"action.save.label",                       "保存"},
        {"action.saveas.label",                     "另存为"},
        {"action.importsettings.label",            "导入设置"},
        {"action.exportsettings.label",            "导出设置"},
        {"action.preferences.lable",                "参数"},
        {"action.print.label",                      "打印"},
        {"action.copygraphics.label",                          "复制到剪贴板"},
        {"action.update.label",                     "检查更新"},

        // menus
        {"menu.file.label",                         "文件"},
        {"menu.online.label",                       "打开在线数据"},
        {"menu.language.label",                     "语言"},
        {"menu.options.label",                      "选项"},
            {"menu.layout.label",                   "布局"},
                {"menu.algorithm.label",            "算法"},
                {"menu.aggregation.label",          "聚集"},
                {"menu.nesting.label",              "筑巢"},
                {"menu.labeling.label",             "贴标"},
                {"menu.scale.label",                "规模"},
            {"menu.ordering.label",                 "排序"},
            {"menu.depth.label",                    "深入"},
        {"menu.help.label",                         "帮助"},

        // tabs
        {"tab.filters.label",                       "过滤器"},
        {"tab.details.label",                       "详情"},
        {"tab.variables.label",                     "变量"},
        {"tab.layout.label",                        "布局"},

        /// DIALOGS

        // license

        {"about.license", "本软件是依于使用协定和可适用的出口和进口的限制\u001d."},
        {"about.thirdparty", "本产品及其所有软件使用通过第三方许可，其中包括Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited。本产品包括其代码还得到RSA Security, Inc许可，部分\u5167容通过网站http://oss.software.ibm.com/icu4j/得到IMB有效许可。本产品及其所有软件由Apache Software Foundation(http://www.apache.org/)发展。"},
        {"about.copyright", "版权所有2005-2016,Sample Vendor Ltd.保留所有权利."},

        // control panels

        {"control.search.title",            "查找筛选"},
        {"control.search.keyword",          "关键字"},
        {"control.search.label",            "查找"},
        {"control.reset.label",             "重置"},
        {"control.display.title",           "控制标题显现"},
        {"control.layout.label",           "Layout:"},
        {"control.groupby.label",           "组:"},
        {"control.label.label",             "标签显示:"},
        {"control.tooltip.label",           "Tooltip:"},
        {"control.background.label",        "背景说明:"},
        {"control.size.label",              "标签大小:"},
        {"control.height.label",            "的高度代表:"},
        {"control.color.label",             "标签\u9854色:"},
        {"control.rendering.label",        "Rendering:"},
        {"control.filter.title",            "下拉菜单筛选"},
        {"control.search.hide.label",       "隐藏查找的数据"},
        {"control.filter.hide.label",       "隐藏筛选的数据"},
        {"control.log.label",               "以计量单位显示数据"},

        // register
        {"username",                    ""},
        {"licensekey",                  ""},

        {"action.register.label",       "注册"},
        {"action.register.message",     "欲购买商业许可，请登陆http://www.vendor.example/"},
        {"action.register.note.label",  "请确保输入的用户名和许可证密钥完全相同传达。"},
        {"action.register.title",       "输入许可资料"},
        {"action.register.panel.title", "许可资料"},
        {"action.register.ok.label",    "确定"},
        {"action.register.cancel.label","取消"},
        {"action.register.try.label",   "重试"},
        {"action.register.username.label", "用户名"},
        {"action.register.key.label"    , "序列号"},
        {"action.register.empty.key",      "序列号为空"},
        {"action.register.empty.username", "用户名为空"},
        {"action.register.invalid.key",    "序列号无效"},
        {"action.register.invalid.length", "序列号长度不正确"},
        {"action.register.expired",        "序列号已过期"},
        {"action.register.unknown.error",  "不明错误"},

        // about

        {"logo.macroColor", Color.darkGray},
        {"logo.focusColor", Color.white},

        // other
        {"lookandfeel", "synthetica-whitevision"},
        {"treemap.servers", "http://public.vendor.example/"},

    };

    @Override
    protected Object[][] getContents() {
        // Returns the field itself rather than a copy, so every call on one instance yields the
        // same array object, created once by the field initializer.
        return entries;
    }
    
}
