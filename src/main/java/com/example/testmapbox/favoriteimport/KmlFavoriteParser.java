/*
 * Converts a KML document held in a byte array into an ImportBundle of points, lines and areas,
 * each carrying folder path, visibility, style and extended attributes. parse checks the size
 * limit, scans the raw bytes for DOCTYPE and ENTITY declarations, and builds a DOM with external
 * loading switched off. It then indexes every Style and StyleMap into the two instance maps and
 * records warnings for unsupported elements. Finally it walks folders recursively down to
 * placemarks and their geometries, passing each result to an ImportBuildState that produces the
 * bundle. Coordinates are converted to WGS84 when a container or placemark declares GCJ-02 or
 * BD-09.
 */
package com.example.testmapbox.favoriteimport;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Nothing here clears the two style maps, so entries from an earlier parse call on the same
 * instance remain visible to later calls.
 */
final class KmlFavoriteParser {
    private final FavoriteImportLimits limits;
    /**
     * Maps a Style element's trimmed id attribute, without a leading '#', to its parsed style;
     * resolveStyle reads it after indexStyles has filled it.
     */
    private final Map<String, ParsedStyle> styles = new HashMap<>();
    /**
     * Maps a StyleMap id to the styleUrl it resolves to, with the '#' kept, so resolveStyle can
     * tell local references from other ones.
     */
    private final Map<String, String> styleMaps = new HashMap<>();

    KmlFavoriteParser(FavoriteImportLimits limits) {
        this.limits = limits;
    }

    /**
     * The order of steps matters: cheap byte checks run before the DOM exists, styles are indexed
     * before any placemark resolves them, and the root container is walked last. The document name
     * comes from the first Document element's name, or fallbackName when that is blank.
     */
    ImportBundle parse(byte[] data,
                       String sourceName,
                       String sourceHash,
                       String format,
                       String fallbackName) throws FavoriteImportException {
        // The comparison is strict, so a document of exactly maxXmlBytes bytes is accepted.
        if (data.length > limits.maxXmlBytes) {
            throw new FavoriteImportException(
                    "XML_SIZE_LIMIT",
                    "XML 文档超过设备安全上限");
        }
        // This runs on raw bytes before parsing, so declarations are refused even where the parser
        // rejects some of the hardening settings below.
        rejectDeclarations(data);
        Document document = parseDocument(data);
        Element root = document.getDocumentElement();
        // A root that is not kml is still accepted if any Placemark lies below it, for example a
        // bare Document root.
        if (root == null
                || (!isName(root, "kml") && !hasDescendant(root, "Placemark"))) {
            throw new FavoriteImportException(
                    "INVALID_KML",
                    "文件不是可识别的 KML/OVKML 文档");
        }
        // Must run before parseContainer, because resolveStyle looks up ids in the maps this
        // fills.
        indexStyles(document);
        String rootDocumentName = firstDocumentName(root);
        String defaultName = rootDocumentName.isEmpty()
                ? fallbackName
                : rootDocumentName;
        ImportBuildState state = new ImportBuildState(
                limits,
                sourceName,
                sourceHash,
                format,
                fallbackName);
        // The chosen name goes through the same checkedName rule as folder and placemark names.
        state.documentName = state.checkedName(defaultName);
        // Scans the whole tree, so unsupported elements are reported even where parseContainer
        // never descends.
        scanUnsupported(document, state);
        // The walk starts with no folder, visible, with no coordinate conversion, and at depth
        // zero.
        parseContainer(root, "", true, CoordMode.NORMAL, state, 0);
        return state.build();
    }

    /**
     * Each hardening option is applied only where the platform supports it; the catches let
     * parsing go on with whichever options were accepted. The entity resolver and error handler
     * turn any external lookup, warning or recoverable error into a SAXException, so a damaged
     * file fails instead of yielding a partial tree.
     */
    private Document parseDocument(byte[] data) throws FavoriteImportException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness makes getLocalName return the unprefixed name that isName
            // compares.
            factory.setNamespaceAware(true);
            setFeatureIfSupported(factory,
                    "http://apache.org/xml/features/disallow-doctype-decl",
                    true);
            setFeatureIfSupported(factory,
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            setFeatureIfSupported(factory,
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
            setFeatureIfSupported(factory,
                    "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                    false);
            try {
                factory.setXIncludeAware(false);
            } catch (UnsupportedOperationException ignored) {
            }
            try {
                factory.setExpandEntityReferences(false);
            } catch (UnsupportedOperationException ignored) {
            }
            try {
                factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
            } catch (IllegalArgumentException ignored) {
            }
            try {
                factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
            } catch (IllegalArgumentException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Any external entity or DTD request reaching the builder aborts the parse.
            builder.setEntityResolver((publicId, systemId) -> {
                throw new SAXException("external entities are disabled");
            });
            // Warnings and recoverable errors are rethrown, so they fail the parse just like fatal
            // errors.
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException exception) throws SAXException {
                    throw exception;
                }

                @Override
                public void error(SAXParseException exception) throws SAXException {
                    throw exception;
                }

                @Override
                public void fatalError(SAXParseException exception) throws SAXException {
                    throw exception;
                }
            });
            return builder.parse(new ByteArrayInputStream(data));
        } catch (ParserConfigurationException | IllegalArgumentException exception) {
            // Raised when the factory cannot build a parser with the settings it accepted.
            throw new FavoriteImportException(
                    "XML_SECURITY_CONFIG",
                    "当前设备无法建立安全 XML 解析器",
                    exception);
        } catch (SAXException exception) {
            throw new FavoriteImportException(
                    "INVALID_XML",
                    "XML/KML 格式损坏或不完整",
                    exception);
        } catch (Exception exception) {
            // Covers I/O and any other failure from the parse call, reported with the same
            // INVALID_XML code.
            throw new FavoriteImportException(
                    "INVALID_XML",
                    "无法读取 XML/KML 文档",
                    exception);
        }
    }

    /**
     * Matches case-insensitively anywhere in the bytes, including comments and text, so a
     * description that merely contains "<!DOCTYPE" also gets the file refused. Single-byte and
     * both UTF-16 byte orders are checked.
     */
    private void rejectDeclarations(byte[] data) throws FavoriteImportException {
        if (containsAsciiIgnoreCase(data, "<!doctype")
                || containsAsciiIgnoreCase(data, "<!entity")
                || containsUtf16AsciiIgnoreCase(data, "<!doctype", true)
                || containsUtf16AsciiIgnoreCase(data, "<!doctype", false)
                || containsUtf16AsciiIgnoreCase(data, "<!entity", true)
                || containsUtf16AsciiIgnoreCase(data, "<!entity", false)) {
            throw new FavoriteImportException(
                    "XML_FORBIDDEN_DECLARATION",
                    "为防止外部实体攻击，文件中的 DOCTYPE/ENTITY 已被拒绝");
        }
    }

    /**
     * Options the factory does not know are skipped without error.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory,
                                              String feature,
                                              boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException | IllegalArgumentException ignored) {
        }
    }

    /**
     * Brute-force scan that tries every start offset; only input letters A-Z are folded, so the
     * needle must be lowercase. Example: the bytes "<!DocType" fold to "<!doctype" and match.
     */
    private static boolean containsAsciiIgnoreCase(byte[] data, String needle) {
        for (int offset = 0; offset + needle.length() <= data.length; offset += 1) {
            int index = 0;
            for (; index < needle.length(); index += 1) {
                // Masking turns the signed byte into 0..255, so bytes above 127 never fall in the
                // A-Z range and never match an ASCII needle.
                int value = data[offset + index] & 0xff;
                if (value >= 'A' && value <= 'Z') {
                    value += 'a' - 'A';
                }
                if (value != needle.charAt(index)) {
                    break;
                }
            }
            if (index == needle.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each needle character takes two bytes whose high byte must be zero. The start offset moves
     * one byte at a time, so both even and odd alignments are tried. Example, little-endian: "<"
     * is 0x3C then 0x00, so the second byte must be 0 and the value comes from the first.
     */
    private static boolean containsUtf16AsciiIgnoreCase(byte[] data,
                                                        String needle,
                                                        boolean littleEndian) {
        int width = needle.length() * 2;
        for (int offset = 0; offset + width <= data.length; offset += 1) {
            int index = 0;
            for (; index < needle.length(); index += 1) {
                int first = offset + index * 2;
                int second = first + 1;
                // A non-zero high byte means the unit is not ASCII, so this offset cannot match.
                if (littleEndian ? data[second] != 0 : data[first] != 0) {
                    break;
                }
                int value = littleEndian ? data[first] & 0xff : data[second] & 0xff;
                if (value >= 'A' && value <= 'Z') {
                    value += 'a' - 'A';
                }
                if (value != needle.charAt(index)) {
                    break;
                }
            }
            if (index == needle.length()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every element in document order at any depth, so a Style with an id inside a Placemark
     * is indexed too. With duplicate ids the later element replaces the earlier one.
     */
    private void indexStyles(Document document) {
        NodeList elements = document.getElementsByTagName("*");
        for (int index = 0; index < elements.getLength(); index += 1) {
            if (!(elements.item(index) instanceof Element)) {
                continue;
            }
            Element element = (Element) elements.item(index);
            String id = element.getAttribute("id").trim();
            if (id.isEmpty()) {
                continue;
            }
            if (isName(element, "Style")) {
                styles.put(id, parseStyle(element));
            } else if (isName(element, "StyleMap")) {
                String chosen = null;
                String fallback = null;
                // The last Pair keyed "normal" with a non-empty styleUrl wins; otherwise the first
                // non-empty styleUrl is used; with neither, no entry is stored.
                for (Element pair : directChildren(element, "Pair")) {
                    String key = directText(pair, "key").trim();
                    String styleUrl = directText(pair, "styleUrl").trim();
                    if (fallback == null && !styleUrl.isEmpty()) {
                        fallback = styleUrl;
                    }
                    // Example: pairs (highlight, #h) then (normal, #n) leave fallback #h and
                    // chosen #n, so #n is stored.
                    if ("normal".equalsIgnoreCase(key) && !styleUrl.isEmpty()) {
                        chosen = styleUrl;
                    }
                }
                if (chosen != null || fallback != null) {
                    styleMaps.put(id, chosen == null ? fallback : chosen);
                }
            }
        }
    }

    /**
     * Compares local names case-insensitively, so gx:Track matches "Track". One warning call is
     * made per matching element; whether repeats are merged is up to ImportBuildState.
     */
    private void scanUnsupported(Document document, ImportBuildState state) {
        NodeList elements = document.getElementsByTagName("*");
        for (int index = 0; index < elements.getLength(); index += 1) {
            if (!(elements.item(index) instanceof Element)) {
                continue;
            }
            String name = localName((Element) elements.item(index));
            if ("NetworkLink".equalsIgnoreCase(name)) {
                state.warning(
                        "KML_NETWORK_LINK_SKIPPED",
                        "NetworkLink 不会联网加载，已安全跳过");
            } else if ("GroundOverlay".equalsIgnoreCase(name)) {
                state.warning("KML_GROUND_OVERLAY_SKIPPED", "GroundOverlay 暂不支持，已跳过");
            } else if ("Model".equalsIgnoreCase(name)) {
                state.warning("KML_MODEL_SKIPPED", "三维 Model 暂不支持，已跳过");
            } else if ("Track".equalsIgnoreCase(name)) {
                state.warning("KML_GX_TRACK_SKIPPED", "gx:Track 暂不支持，已跳过");
            } else if ("innerBoundaryIs".equalsIgnoreCase(name)) {
                state.warning(
                        "KML_INNER_RING_SKIPPED",
                        "Polygon 内环暂不支持，仅导入外环");
            } else if ("TimeSpan".equalsIgnoreCase(name)
                    || "TimeStamp".equalsIgnoreCase(name)) {
                state.warning(
                        "KML_TIME_SKIPPED",
                        "KML 时间语义暂不支持，已保留静态几何");
            }
        }
    }

    /**
     * Only direct children are handled: a Folder adds a path segment, a nested Document or kml is
     * entered without one, and a Placemark is parsed; other children are passed over. Visibility
     * and coordinate mode are read here and inherited downward. The depth check bounds recursion
     * through nested containers.
     */
    private void parseContainer(Element container,
                                String parentFolder,
                                boolean parentVisible,
                                CoordMode parentMode,
                                ImportBuildState state,
                                int depth) throws FavoriteImportException {
        if (depth > 128) {
            throw new FavoriteImportException(
                    "XML_DEPTH_LIMIT",
                    "KML 文件夹层级超过安全上限");
        }
        boolean visible = readVisibility(container, parentVisible);
        CoordMode mode = readCoordinateMode(container, parentMode);
        NodeList children = container.getChildNodes();
        for (int index = 0; index < children.getLength(); index += 1) {
            if (!(children.item(index) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(index);
            if (isName(child, "Folder")) {
                // Example: under parent "A", a folder named "B" gives the path "A/B". A folder
                // with a blank name keeps its parent's path, so its contents merge into the parent
                // and addFolder receives the parent path again.
                String folder = joinFolder(
                        parentFolder,
                        state.checkedName(directText(child, "name")));
                state.addFolder(folder);
                parseContainer(child, folder, visible, mode, state, depth + 1);
            } else if (isName(child, "Document") || isName(child, "kml")) {
                parseContainer(child, parentFolder, visible, mode, state, depth + 1);
            } else if (isName(child, "Placemark")) {
                parsePlacemark(child, parentFolder, visible, mode, state);
            }
        }
    }

    /**
     * Name, attributes, description, visibility, coordinate mode and style are resolved once and
     * shared by every geometry child, so a placemark with two geometries yields two items with the
     * same name.
     */
    private void parsePlacemark(Element placemark,
                                String folder,
                                boolean visible,
                                CoordMode parentMode,
                                ImportBuildState state) throws FavoriteImportException {
        String name = state.checkedName(directText(placemark, "name"));
        Map<String, String> attributes = parseExtendedData(placemark, state);
        String description = directText(placemark, "description");
        description = state.checkedDescription(
                description.trim().isEmpty() ? descriptionFromExtended(attributes) : description);
        boolean itemVisible = readVisibility(placemark, visible);
        CoordMode mode = readCoordinateMode(placemark, parentMode);
        ImportStyle style = resolveStyle(placemark, state).toImportStyle();
        boolean accepted = false;
        NodeList children = placemark.getChildNodes();
        for (int index = 0; index < children.getLength(); index += 1) {
            if (!(children.item(index) instanceof Element)) {
                continue;
            }
            Element geometry = (Element) children.item(index);
            if (isGeometry(geometry)) {
                // Set as soon as a geometry element exists, even if its coordinates are later
                // rejected; that case gets the geometry's own warning instead of the
                // skipped-placemark one.
                accepted = true;
                parseGeometry(
                        geometry,
                        name,
                        description,
                        folder,
                        itemVisible,
                        mode,
                        style,
                        attributes,
                        state,
                        0);
            }
        }
        if (!accepted) {
            state.warning(
                    "KML_PLACEMARK_SKIPPED",
                    "存在不含受支持点、线或面的 Placemark，已跳过");
        }
    }

    /**
     * MultiGeometry recurses into its direct geometry children under its own depth bound. A Point
     * uses its first coordinate, a LineString needs two or more, and a Polygon needs three or more
     * on its outer ring. Only Point, LineString, Polygon and MultiGeometry reach this method,
     * because isGeometry filters both callers.
     */
    private void parseGeometry(Element geometry,
                               String name,
                               String description,
                               String folder,
                               boolean visible,
                               CoordMode mode,
                               ImportStyle style,
                               Map<String, String> attributes,
                               ImportBuildState state,
                               int depth) throws FavoriteImportException {
        if (depth > 128) {
            throw new FavoriteImportException(
                    "XML_DEPTH_LIMIT",
                    "KML MultiGeometry 层级超过安全上限");
        }
        if (isName(geometry, "MultiGeometry")) {
            for (Element child : directElements(geometry)) {
                if (isGeometry(child)) {
                    parseGeometry(
                            child,
                            name,
                            description,
                            folder,
                            visible,
                            mode,
                            style,
                            attributes,
                            state,
                            depth + 1);
                }
            }
        } else if (isName(geometry, "Point")) {
            List<ImportCoordinate> coordinates =
                    parseCoordinateElement(geometry, mode, state);
            if (coordinates.isEmpty()) {
                state.warning("KML_INVALID_POINT", "一个点缺少有效 WGS84 坐标，已跳过");
                return;
            }
            if (coordinates.size() > 1) {
                state.warning("KML_POINT_EXTRA_COORDINATES", "一个 Point 含多个坐标，仅使用首个");
            }
            state.addPoint(
                    name, description, folder, visible, coordinates.get(0), style, attributes);
        } else if (isName(geometry, "LineString")) {
            List<ImportCoordinate> coordinates =
                    parseCoordinateElement(geometry, mode, state);
            if (coordinates.size() < 2) {
                state.warning("KML_INVALID_LINE", "一条轨迹有效坐标不足两个，已跳过");
                return;
            }
            state.addGeometry(
                    name,
                    description,
                    folder,
                    visible,
                    ImportGeometry.Type.LINE,
                    coordinates,
                    style,
                    attributes);
        } else if (isName(geometry, "Polygon")) {
            // Found with a descendant search, so the outer ring is picked up even with wrapper
            // elements in between; inner rings are not read.
            Element outer = firstDescendant(geometry, "outerBoundaryIs");
            Element ring = outer == null ? null : firstDescendant(outer, "LinearRing");
            List<ImportCoordinate> coordinates = ring == null
                    ? Collections.emptyList()
                    : parseCoordinateElement(ring, mode, state);
            // Counted before closing: three distinct vertices pass and become four once closeRing
            // appends the first one.
            if (coordinates.size() < 3) {
                state.warning("KML_INVALID_AREA", "一个区域有效外环坐标不足三个，已跳过");
                return;
            }
            // Safe to mutate here: parseCoordinateElement returns an empty immutable list only for
            // the cases rejected just above, otherwise its own ArrayList.
            closeRing(coordinates);
            state.addGeometry(
                    name,
                    description,
                    folder,
                    visible,
                    ImportGeometry.Type.AREA,
                    coordinates,
                    style,
                    attributes);
        }
    }

    /**
     * Reads the first coordinates descendant and splits its text on whitespace into
     * "lon,lat[,alt]" tuples; a missing or empty altitude becomes 0. Bad tuples are dropped and
     * one warning is raised per call. Example: "116.4,39.9,10 bad 1,2" yields two coordinates and
     * one warning.
     */
    private List<ImportCoordinate> parseCoordinateElement(Element owner,
                                                          CoordMode mode,
                                                          ImportBuildState state) {
        Element coordinatesElement = firstDescendant(owner, "coordinates");
        if (coordinatesElement == null) {
            return Collections.emptyList();
        }
        String raw = coordinatesElement.getTextContent();
        if (raw == null || raw.trim().isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<ImportCoordinate> coordinates = new ArrayList<>();
        boolean invalidSkipped = false;
        for (String token : raw.trim().split("\\s+")) {
            // The -1 limit keeps trailing empty fields, so "1,2," gives three parts with an empty
            // altitude that is read as 0.0.
            String[] parts = token.split(",", -1);
            if (parts.length < 2) {
                invalidSkipped = true;
                continue;
            }
            try {
                double longitude = Double.parseDouble(parts[0].trim());
                double latitude = Double.parseDouble(parts[1].trim());
                double altitude = parts.length > 2 && !parts[2].trim().isEmpty()
                        ? Double.parseDouble(parts[2].trim())
                        : 0.0;
                coordinates.add(transform(new ImportCoordinate(
                        longitude, latitude, altitude), mode));
            } catch (RuntimeException ignored) {
                invalidSkipped = true;
            }
        }
        if (invalidSkipped) {
            state.warning("KML_INVALID_COORDINATE_SKIPPED", "部分非法经纬度已跳过");
        }
        return coordinates;
    }

    /**
     * Collects Data and SimpleData at any depth under the first direct ExtendedData child, then
     * leaf children of OvAttr keyed by local name. A repeated key takes the later value but keeps
     * its first position, so OvAttr values can replace ExtendedData ones. The map goes through
     * checkedExtendedData, which can throw.
     */
    private Map<String, String> parseExtendedData(Element placemark,
                                                  ImportBuildState state)
            throws FavoriteImportException {
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        Element extended = firstDirectChild(placemark, "ExtendedData");
        if (extended != null) {
            NodeList children = extended.getElementsByTagName("*");
            for (int index = 0; index < children.getLength(); index += 1) {
                if (!(children.item(index) instanceof Element)) {
                    continue;
                }
                Element data = (Element) children.item(index);
                if (!isName(data, "Data") && !isName(data, "SimpleData")) {
                    continue;
                }
                // DOM returns an empty string for a missing attribute, so entries without a name
                // are skipped by the blank check below.
                String key = data.getAttribute("name");
                Element valueElement = firstDirectChild(data, "value");
                // A direct value child is preferred; otherwise the element's whole text is used,
                // which is how SimpleData carries its value.
                String value = valueElement == null
                        ? data.getTextContent()
                        : valueElement.getTextContent();
                if (key != null && !key.trim().isEmpty()) {
                    values.put(key.trim(), value == null ? "" : value);
                }
            }
        }
        Element ovAttr = firstDirectChild(placemark, "OvAttr");
        if (ovAttr != null) {
            for (Element child : directElements(ovAttr)) {
                if (directElements(child).isEmpty()) {
                    values.put(localName(child), child.getTextContent() == null
                            ? ""
                            : child.getTextContent());
                }
            }
        }
        return state.checkedExtendedData(values);
    }

    /**
     * A "#id" styleUrl follows StyleMap links to a Style id, and the shared style is laid down
     * first. An inline Style child is laid over it, so inline fields win one by one. A remote icon
     * href only triggers a warning; the href is kept.
     */
    private ParsedStyle resolveStyle(Element placemark, ImportBuildState state) {
        ParsedStyle style = new ParsedStyle();
        String styleUrl = directText(placemark, "styleUrl").trim();
        if (!styleUrl.isEmpty()) {
            String id = "";
            if (styleUrl.startsWith("#")) {
                id = styleUrl.substring(1);
                int guard = 0;
                // Bounds cycles such as a to b to a at 16 hops; the id reached at that point is
                // used for the lookup as is.
                while (guard < 16) {
                    String next = styleMaps.get(id);
                    if (next == null) {
                        break;
                    }
                    // A StyleMap pointing outside the file clears id, so the lookup below misses
                    // because indexStyles never stores a blank id.
                    if (!next.startsWith("#")) {
                        state.warning(
                                "KML_EXTERNAL_STYLE_IGNORED",
                                "外部样式引用不会联网加载，已忽略");
                        id = "";
                        break;
                    }
                    String normalized = next.substring(1);
                    // A StyleMap that points at its own id stops the walk instead of looping.
                    if (normalized.equals(id)) {
                        break;
                    }
                    id = normalized;
                    guard += 1;
                }
            } else {
                // References without a leading '#', such as a file name plus fragment, are never
                // loaded; the lookup then finds nothing.
                state.warning("KML_EXTERNAL_STYLE_IGNORED", "外部样式引用不会联网加载，已忽略");
            }
            ParsedStyle shared = styles.get(id);
            if (shared != null) {
                style.overlay(shared);
            }
        }
        Element inline = firstDirectChild(placemark, "Style");
        if (inline != null) {
            style.overlay(parseStyle(inline));
        }
        if (style.iconHref != null && isRemoteUrl(style.iconHref)) {
            state.warning(
                    "EXTERNAL_ICON_METADATA_ONLY",
                    "外部图标仅作为不可信元数据保留，不会下载");
        }
        return style;
    }

    /**
     * Builds a style from the direct LineStyle, PolyStyle, IconStyle and LabelStyle children; each
     * field stays null when its element is missing or its text is invalid, so overlay leaves
     * earlier values alone. A fill of 0 or false forces the fill opacity to 0.
     */
    private ParsedStyle parseStyle(Element styleElement) {
        ParsedStyle style = new ParsedStyle();
        Element lineStyle = firstDirectChild(styleElement, "LineStyle");
        if (lineStyle != null) {
            style.lineColor = kmlColor(directText(lineStyle, "color"));
            style.lineWidth = positiveDouble(directText(lineStyle, "width"));
        }
        Element polyStyle = firstDirectChild(styleElement, "PolyStyle");
        if (polyStyle != null) {
            style.fillColor = kmlColor(directText(polyStyle, "color"));
            // Opacity comes from the alpha byte: "7f0000ff" becomes "#7FFF0000", giving 0x7F /
            // 255, about 0.498.
            style.fillOpacity = colorOpacity(style.fillColor);
            String fill = directText(polyStyle, "fill").trim();
            if ("0".equals(fill) || "false".equalsIgnoreCase(fill)) {
                style.fillOpacity = 0.0;
            }
        }
        Element iconStyle = firstDirectChild(styleElement, "IconStyle");
        if (iconStyle != null) {
            Element icon = firstDirectChild(iconStyle, "Icon");
            // A blank href becomes null, so it cannot erase a shared style's icon during overlay.
            style.iconHref = icon == null ? null : emptyToNull(directText(icon, "href"));
            style.iconScale = positiveDouble(directText(iconStyle, "scale"));
        }
        Element labelStyle = firstDirectChild(styleElement, "LabelStyle");
        if (labelStyle != null) {
            style.labelColor = kmlColor(directText(labelStyle, "color"));
            style.labelScale = positiveDouble(directText(labelStyle, "scale"));
        }
        // The Ov* fallbacks are read only when the standard LineStyle or PolyStyle left a field
        // unset. The fill fallback takes opacity from the fallback colour unless the fill flag set it.
        if (style.lineWidth == null) {
            style.lineWidth = positiveDouble(directText(styleElement, "OvLineWidth"));
        }
        if (style.lineColor == null) {
            style.lineColor = kmlColor(directText(styleElement, "OvLineColor"));
        }
        if (style.fillColor == null) {
            style.fillColor = kmlColor(directText(styleElement, "OvFillColor"));
            if (style.fillOpacity == null) {
                style.fillOpacity = colorOpacity(style.fillColor);
            }
        }
        return style;
    }

    /**
     * A missing or blank visibility inherits the parent's value; "0", "false" and "no" hide, and
     * any other text, including "1", shows, even under a hidden parent.
     */
    private boolean readVisibility(Element element, boolean parentVisible) {
        String raw = directText(element, "visibility").trim();
        if (raw.isEmpty()) {
            return parentVisible;
        }
        return !"0".equals(raw)
                && !"false".equalsIgnoreCase(raw)
                && !"no".equalsIgnoreCase(raw);
    }

    /**
     * OvCoordType takes precedence over coordType. Substring tests run in order GCJ, then Baidu
     * forms, then WGS forms, so "GCJ02 2000" resolves to GCJ02; unrecognised text inherits the
     * parent mode. Example: "bd09ll" uppercases to "BD09LL" and gives BD09.
     */
    private CoordMode readCoordinateMode(Element element, CoordMode parentMode) {
        String raw = directText(element, "OvCoordType").trim().toUpperCase(Locale.ROOT);
        if (raw.isEmpty()) {
            raw = directText(element, "coordType").trim().toUpperCase(Locale.ROOT);
        }
        if (raw.contains("GCJ")) {
            return CoordMode.GCJ02;
        }
        if (raw.contains("BD09") || raw.contains("BAIDU") || raw.contains("百度")) {
            return CoordMode.BD09;
        }
        if (raw.contains("WGS") || raw.contains("CGCS") || raw.contains("2000")) {
            return CoordMode.NORMAL;
        }
        return parentMode;
    }

    /**
     * NORMAL coordinates are returned unchanged; the other two modes are converted to WGS84 by
     * GeoTransform.
     */
    private static ImportCoordinate transform(ImportCoordinate value, CoordMode mode) {
        if (mode == CoordMode.GCJ02) {
            return GeoTransform.gcj02ToWgs84(value);
        }
        return mode == CoordMode.BD09
                ? GeoTransform.bd09ToWgs84(value)
                : value;
    }

    /**
     * getElementsByTagName lists descendants only, so a root that is itself a Document is not
     * consulted; the first Document found may sit inside a folder.
     */
    private String firstDocumentName(Element root) {
        Element document = firstDescendant(root, "Document");
        return document == null ? "" : directText(document, "name").trim();
    }

    /**
     * Returns the value of the first key, in insertion order, that contains one of these words
     * once lowercased. Example: "NoteText" becomes "notetext", which contains "note".
     */
    private static String descriptionFromExtended(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey().toLowerCase(Locale.ROOT);
            if (key.contains("description")
                    || key.contains("comment")
                    || key.contains("remark")
                    || key.contains("note")
                    || key.contains("备注")
                    || key.contains("说明")
                    || key.contains("描述")) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Expects a non-empty mutable list; when the first and last coordinates differ by equals, the
     * first one is appended again so the ring ends where it starts.
     */
    private static void closeRing(List<ImportCoordinate> coordinates) {
        if (!coordinates.get(0).equals(coordinates.get(coordinates.size() - 1))) {
            coordinates.add(coordinates.get(0));
        }
    }

    private static boolean isGeometry(Element element) {
        return isName(element, "Point")
                || isName(element, "LineString")
                || isName(element, "Polygon")
                || isName(element, "MultiGeometry");
    }

    /**
     * Joins with '/' after trimming the child name; an empty parent yields just the name, and a
     * blank name keeps the parent.
     */
    private static String joinFolder(String parent, String name) {
        if (name == null || name.trim().isEmpty()) {
            return parent;
        }
        return parent == null || parent.isEmpty()
                ? name.trim()
                : parent + "/" + name.trim();
    }

    /**
     * Converts KML's aabbggrr order to #AARRGGBB; a '#' anywhere is removed first. Six digits get
     * an opaque FF alpha and keep their given order. Example: "ff00ff80" reads alpha ff, blue 00,
     * green ff, red 80 and becomes "#FF80FF00".
     */
    private static String kmlColor(String raw) {
        if (raw == null) return null;
        String value = raw.trim().replace("#", "");
        if (!value.matches("(?i)[0-9a-f]{6}|[0-9a-f]{8}")) {
            return null;
        }
        if (value.length() == 6) {
            return "#FF" + value.toUpperCase(Locale.ROOT);
        }
        return ("#" + value.substring(0, 2)
                + value.substring(6, 8)
                + value.substring(4, 6)
                + value.substring(2, 4)).toUpperCase(Locale.ROOT);
    }

    /**
     * Reads the alpha byte of an #AARRGGBB value as 0..1; any other form, including null, gives
     * null.
     */
    private static Double colorOpacity(String color) {
        if (color != null && color.matches("#[0-9A-Fa-f]{8}")) {
            return Integer.parseInt(color.substring(1, 3), 16) / 255.0;
        }
        return null;
    }

    /**
     * Accepts zero as well as positive values; negatives, NaN, infinities and unparseable text
     * give null. Example: "0" gives 0.0, "-1" gives null.
     */
    private static Double positiveDouble(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return null;
        }
        try {
            double value = Double.parseDouble(raw.trim());
            return Double.isFinite(value) && value >= 0 ? value : null;
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Protocol-relative "//" references count as remote along with http and https.
     */
    private static boolean isRemoteUrl(String value) {
        String lower = value.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://")
                || lower.startsWith("https://")
                || lower.startsWith("//");
    }

    private static boolean hasDescendant(Element element, String name) {
        return firstDescendant(element, name) != null;
    }

    /**
     * Returns the first match in document order among descendants only, never the element itself;
     * a null element gives null.
     */
    private static Element firstDescendant(Element element, String name) {
        if (element == null) return null;
        NodeList nodes = element.getElementsByTagName("*");
        for (int index = 0; index < nodes.getLength(); index += 1) {
            if (nodes.item(index) instanceof Element
                    && isName((Element) nodes.item(index), name)) {
                return (Element) nodes.item(index);
            }
        }
        return null;
    }

    private static Element firstDirectChild(Element parent, String name) {
        for (Element child : directElements(parent)) {
            if (isName(child, name)) {
                return child;
            }
        }
        return null;
    }

    private static List<Element> directChildren(Element parent, String name) {
        ArrayList<Element> children = new ArrayList<>();
        for (Element child : directElements(parent)) {
            if (isName(child, name)) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * Keeps element children only, dropping text, comments and other node kinds.
     */
    private static List<Element> directElements(Element parent) {
        ArrayList<Element> children = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int index = 0; index < nodes.getLength(); index += 1) {
            if (nodes.item(index) instanceof Element) {
                children.add((Element) nodes.item(index));
            }
        }
        return children;
    }

    /**
     * Returns the untrimmed text of the first matching child, including text of its nested
     * elements, or "" when there is none.
     */
    private static String directText(Element parent, String name) {
        Element child = firstDirectChild(parent, name);
        return child == null || child.getTextContent() == null
                ? ""
                : child.getTextContent();
    }

    /**
     * Compares local names case-insensitively, so "kml:Placemark", "Placemark" and "placemark" all
     * match.
     */
    private static boolean isName(Element element, String name) {
        return name.equalsIgnoreCase(localName(element));
    }

    /**
     * getLocalName can be null for nodes created without namespace support; the tag name is then
     * stripped of any prefix.
     */
    private static String localName(Element element) {
        String local = element.getLocalName();
        if (local != null) return local;
        String name = element.getTagName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static String emptyToNull(String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * Coordinate systems a container or placemark can declare; NORMAL means no conversion.
     */
    private enum CoordMode { NORMAL, GCJ02, BD09 }

    /**
     * Null fields mean "not set", which lets overlay layer a shared style and an inline style.
     */
    private static final class ParsedStyle {
        String lineColor;
        String fillColor;
        Double lineWidth;
        Double fillOpacity;
        String iconHref;
        String labelColor;
        Double labelScale;
        Double iconScale;

        /**
         * Copies only non-null fields from other, so later layers override earlier ones field by
         * field.
         */
        void overlay(ParsedStyle other) {
            if (other == null) return;
            if (other.lineColor != null) lineColor = other.lineColor;
            if (other.fillColor != null) fillColor = other.fillColor;
            if (other.lineWidth != null) lineWidth = other.lineWidth;
            if (other.fillOpacity != null) fillOpacity = other.fillOpacity;
            if (other.iconHref != null) iconHref = other.iconHref;
            if (other.labelColor != null) labelColor = other.labelColor;
            if (other.labelScale != null) labelScale = other.labelScale;
            if (other.iconScale != null) iconScale = other.iconScale;
        }

        /**
         * Numeric fields default to 1.0 when unset; colours and the icon href stay null.
         */
        ImportStyle toImportStyle() {
            return new ImportStyle(
                    lineColor,
                    fillColor,
                    lineWidth == null ? 1.0 : lineWidth,
                    fillOpacity == null ? 1.0 : fillOpacity,
                    iconHref,
                    labelColor,
                    labelScale == null ? 1.0 : labelScale,
                    iconScale == null ? 1.0 : iconScale);
        }
    }
}
