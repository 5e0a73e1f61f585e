/*
 * Supplies the Brazilian Portuguese labels plus the geometry, logo, look-and-feel and server
 * defaults as key and value rows, returned by its single method as the instance's own array.
 * Unlike the fr, it and ja tables, which keep the legal texts under about.* in English, this one
 * translates those rows. It is also the only table shown with an action.exportgraphics.label row.
 * Apart from that row, it carries the same keys as the fr and it tables, including
 * menu.online.label.
 */
package com.daltevex.application.treemap.v3;

import java.awt.Color;

public class TreeMapResource_pt_BR extends TreeMapResource {

    /**
     * Rows are two-cell pairs: String key first, then a value. The value is Boolean, Integer,
     * Color or String, and callers cast to the stored type. DEFAULT_WIDTH and DEFAULT_HEIGHT are
     * inherited. The geometry, logo, look-and-feel and server rows repeat the values of the other
     * locale tables and must be changed together with them.
     */
    private final Object[][] contents = new Object[][] {
            { "mainFrame.restoreOnStartup", false },
            { "mainFrame.x", -1 },
            { "mainFrame.y", -1 },
            { "mainFrame.width", DEFAULT_WIDTH },
            { "mainFrame.height", DEFAULT_HEIGHT },

            { "action.about.label", "Sobre" },
            { "action.antialiasing.label", "Suavização da Borda" },
            { "action.cushion.label", "Degradê" },
            { "action.exit.label", "Sair" },
            { "action.help.label", "Conteúdo" },
            { "action.open.label", "Abrir" },
            { "action.opendirectory.label", "Abrir Diretório" },
            { "action.opendatabase.label", "Abrir Banco de Dados" },
            { "action.reload.label", "Recarregar" },
            { "action.save.label", "Salvar" },
            { "action.saveas.label", "Salvar Como" },
            { "action.exportgraphics.label", "Exportar" },
            { "action.importsettings.label", "Importar Configurações" },
            { "action.exportsettings.label", "Exportar Configurações" },
            { "action.preferences.lable", "Preferências" },
            { "action.print.label", "Imprimir" },
            { "action.copygraphics.label", "Copiar para Área de Transferência" },
            { "action.update.label", "Verificar Atualizações" },

            { "menu.file.label", "Arquivo" },
            { "menu.online.label", "Abrir Dados OnLine" },
            { "menu.language.label", "Idiomas" },
            { "menu.options.label", "Opções" },
            { "menu.layout.label", "Layout" },
            { "menu.algorithm.label", "Algoritmo" },
            { "menu.aggregation.label", "Agregação" },
            { "menu.nesting.label", "Aninhamento" },
            { "menu.labeling.label", "Rotulando" },
            { "menu.scale.label", "Escala" },
            { "menu.ordering.label", "Ordenação" },
            { "menu.depth.label", "Nível" },
            { "menu.help.label", "Ajuda" },

            { "tab.filters.label", "Filtros" },
            { "tab.details.label", "Detalhes" },
            { "tab.variables.label", "Variáveis" },
            { "tab.layout.label", "Layout" },

            { "about.license", "O uso deste software está sujeito aos termos de contrato de licensa e aplicáveis a restições de exportação e importação." },
            { "about.thirdparty", "Este produto inclui software sob licensa de terceiros, incluindo Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, e Tapster Rock Limited. Este produto inclui licensa de código de RSA Security, Inc., Algumas partes licenciado pela IBM estão disponíveis em http://oss.software.ibm.com/icu4j/. Este produto inclui software desenvolvido por Apache Software Foundation (http://www.apache.org/)." },
            { "about.copyright", "Direitos Autorais \u00a9 2005-2016 Example Corp. Todos Direitos Reservados." },

            { "control.search.title", "Pesquisa de valores" },
            { "control.search.keyword", "Palavra Chave" },
            { "control.search.label", "Pesquisar" },
            { "control.reset.label", "Limpar" },
            { "control.display.title", "Controlar a aparência dos retângulos" },
            { "control.layout.label", "Layout:" },
            { "control.groupby.label", "Agrupar Por:" },
            { "control.label.label", "O rótulo exibe:" },
            { "control.tooltip.label", "Tooltip:" },
            { "control.background.label", "O fundo exibe:" },
            { "control.size.label", "O tamanho representa:" },
            { "control.height.label", "A altura representa:" },
            { "control.color.label", "A cor representa:" },
            { "control.rendering.label", "Rendering:" },
            { "control.filter.title", "Filtro com valores selecionáveis" },
            { "control.search.hide.label", "Ocultar valores filtrados pela pesquisa" },
            { "control.filter.hide.label", "Ocultar valores filtrados com os valores selecionados" },
            { "control.log.label", "Exibir valores em escala logaritmica" },

            { "username", "" },
            { "licensekey", "" },
            { "action.register.label", "Registre-se" },
            { "action.register.message", "Para avaliar ou comprar uma licensa comercial, visite http://www.vendor.example/" },
            { "action.register.note.label", "Certifique-se de inserir o nome do usuário ea chave de licença exatamente como comunicado." },
            { "action.register.title", "Digite os dados da licensa" },
            { "action.register.panel.title", "Dados da licensa" },
            { "action.register.ok.label", "Ok" },
            { "action.register.cancel.label", "Cancelar" },
            { "action.register.try.label", "Tentar" },
            { "action.register.username.label", "Nome de Usuário" },
            { "action.register.key.label", "Chave de licensa" },
            { "action.register.empty.key", "A chave está vazia" },
            { "action.register.empty.username", "O nome de usuário está vazio" },
            { "action.register.invalid.key", "A chave é inválida" },
            { "action.register.invalid.length", "O tamanho da chave está invalido" },
            { "action.register.expired", "A chave expirou" },
            { "action.register.unknown.error", "Erro desconhecidoo" },

            { "logo.macroColor", Color.darkGray },
            { "logo.focusColor", Color.white },

            { "lookandfeel", "synthetica-whitevision" },

            { "treemap.servers", "http://public.vendor.example/" },
    };

    /**
     * This method is overridable here, whereas the fr class marks it final. The contents field is
     * filled by its initializer after the superclass constructor has run, so a call to this method
     * from that constructor gets null instead of the table.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the same array object on every call, not a copy. A change made to a row through
        // the result is visible to every later caller on this instance, while a new instance
        // rebuilds its table from the literal rows.
        return contents;
    }

}
