package com.example.testmapbox.favoriteimport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public final class FavoriteImportDecoder {
    private static final int CENTRAL_SIGNATURE = 0x02014b50;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private final FavoriteImportLimits limits;

    public FavoriteImportDecoder() {
        this(FavoriteImportLimits.DEFAULT);
    }

    public FavoriteImportDecoder(FavoriteImportLimits limits) {
        if (limits == null) throw new IllegalArgumentException("limits is required");
        this.limits = limits;
    }

    public ImportBundle decode(byte[] data, String rawName) throws FavoriteImportException {
        if (data == null || data.length == 0) {
            throw new FavoriteImportException("EMPTY_FILE", "所选文件为空");
        }
        if (data.length > limits.maxInputBytes) {
            throw new FavoriteImportException("INPUT_SIZE_LIMIT", "文件超过设备安全导入上限");
        }
        checkCancelled();
        String displayName = rawName == null || rawName.trim().isEmpty()
                ? "收藏文件"
                : ImportBuildState.stripUnsafeControls(rawName).trim();
        if (displayName.isEmpty()) displayName = "收藏文件";
        if (displayName.length() > 4096) {
            throw new FavoriteImportException("TEXT_LIMIT", "文件名超过安全长度上限");
        }
        String sha256 = ImportBuildState.sha256(data);
        Format format = detectFormat(displayName, data);
        switch (format) {
            case KML:
                return new KmlFavoriteParser(limits).parse(data, displayName, sha256, "KML",
                        ImportBuildState.fileStem(displayName));
            case OVKML:
                return new KmlFavoriteParser(limits).parse(data, displayName, sha256, "OVKML",
                        ImportBuildState.fileStem(displayName));
            case OVJSN:
                return new OvjsnFavoriteParser(limits).parse(data, displayName, sha256, "OVJSN",
                        ImportBuildState.fileStem(displayName));
            case OVOBJ:
                return new OvobjFavoriteParser(limits).parse(data, displayName, sha256, "OVOBJ");
            case OVKMZ:
                return decodeArchive(data, displayName, sha256);
            default:
                throw new FavoriteImportException("UNSUPPORTED_FILE_TYPE",
                        "仅支持 KML、OVKML、OVKMZ、OVJSN、OVOBJ 及 .ovobj.bin/.ovobj..bin");
        }
    }

    private ImportBundle decodeArchive(byte[] data, String displayName, String sha256) throws FavoriteImportException {
        List<ZipMeta> archiveEntries = validateCentralDirectory(data);
        Map<String, ZipMeta> byName = new HashMap<>();
        for (ZipMeta meta : archiveEntries) byName.put(meta.name, meta);

        // Stream every entry, checking it against the central directory, and keep the best document.
        Candidate best = null;
        int count = 0;
        long total = 0L;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data), Charset.forName("CP437"))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                checkCancelled();
                count++;
                if (count > limits.maxZipEntries) {
                    throw new FavoriteImportException("ZIP_ENTRY_LIMIT", "压缩包条目数超过安全上限");
                }
                String path = normalizeZipPath(entry.getName());
                ZipMeta meta = byName.get(path);
                if (meta == null) {
                    throw new FavoriteImportException("INVALID_ZIP", "压缩包目录与内容条目不一致");
                }
                int priority = candidatePriority(path);
                boolean wanted = priority >= 0 && (best == null || priority < best.priority);
                ByteArrayOutputStream sink = wanted ? new ByteArrayOutputStream() : null;
                byte[] chunk = new byte[16 * 1024];
                long entryTotal = 0L;
                int read;
                while ((read = zip.read(chunk)) != -1) {
                    checkCancelled();
                    entryTotal += read;
                    total += read;
                    if (entryTotal > limits.maxZipEntryBytes) {
                        throw new FavoriteImportException("ZIP_ENTRY_SIZE_LIMIT", "压缩包内单个条目超过安全上限");
                    }
                    if (total > limits.maxZipTotalBytes) {
                        throw new FavoriteImportException("ZIP_TOTAL_SIZE_LIMIT", "压缩包解压后总体积超过安全上限");
                    }
                    if (sink != null) sink.write(chunk, 0, read);
                }
                zip.closeEntry();
                if (meta.uncompressedSize != entryTotal) {
                    throw new FavoriteImportException("INVALID_ZIP", "压缩包条目长度校验失败");
                }
                if (entryTotal > 0L && (meta.compressedSize == 0L
                        || (double) entryTotal / meta.compressedSize > limits.maxZipCompressionRatio)) {
                    throw new FavoriteImportException("ZIP_COMPRESSION_RATIO_LIMIT",
                            "压缩包压缩比超过安全上限，已阻止可能的 ZIP bomb");
                }
                if (sink != null) best = new Candidate(path, priority, sink.toByteArray());
            }
        } catch (FavoriteImportException ex) {
            throw ex;
        } catch (ZipException ex) {
            throw new FavoriteImportException("INVALID_ZIP", "OVKMZ 压缩包损坏或校验失败", ex);
        } catch (IOException ex) {
            throw new FavoriteImportException("INVALID_ZIP", "无法读取 OVKMZ 压缩包", ex);
        }
        if (count != archiveEntries.size()) {
            throw new FavoriteImportException("INVALID_ZIP", "压缩包目录条目数量不一致");
        }
        if (best == null) {
            throw new FavoriteImportException("ZIP_NO_DOCUMENT",
                    "OVKMZ 中未找到 doc.kml、KML、OVKML 或 OVJSN 文档");
        }
        checkCancelled();
        if (best.name.toLowerCase(Locale.ROOT).endsWith(".ovjsn")) {
            return new OvjsnFavoriteParser(limits).parse(best.bytes, displayName, sha256, "OVKMZ",
                    ImportBuildState.fileStem(best.name));
        }
        return new KmlFavoriteParser(limits).parse(best.bytes, displayName, sha256, "OVKMZ",
                ImportBuildState.fileStem(best.name));
    }

    // Parses the end-of-central-directory record and every central directory entry before any inflation.
    private List<ZipMeta> validateCentralDirectory(byte[] data) throws FavoriteImportException {
        if (data.length < 22 || readUInt32(data, 0) != 0x04034b50L) {
            throw new FavoriteImportException("INVALID_ZIP", "OVKMZ 不是有效的 ZIP 压缩包");
        }
        int start = Math.max(0, data.length - 22 - 0xffff);
        int eocd = -1;
        for (int i = data.length - 22; i >= start; i--) {
            if (readUInt32(data, i) == EOCD_SIGNATURE
                    && i + 22 + readUInt16(data, i + 20) == data.length) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) throw new FavoriteImportException("INVALID_ZIP", "压缩包中央目录缺失或损坏");
        if (readUInt16(data, eocd + 4) != 0 || readUInt16(data, eocd + 6) != 0) {
            throw new FavoriteImportException("ZIP_MULTIDISK_UNSUPPORTED", "不支持多磁盘 OVKMZ 压缩包");
        }
        int disk1 = readUInt16(data, eocd + 8);
        int disk2 = readUInt16(data, eocd + 10);
        long cdSize = readUInt32(data, eocd + 12);
        long cdOffset = readUInt32(data, eocd + 16);
        if (disk1 == 0xffff || disk2 == 0xffff
                || cdSize == 0xffffffffL || cdOffset == 0xffffffffL) {
            throw new FavoriteImportException("ZIP64_UNSUPPORTED", "不支持 ZIP64 OVKMZ 压缩包");
        }
        if (disk1 != disk2 || disk2 > limits.maxZipEntries) {
            throw new FavoriteImportException("ZIP_ENTRY_LIMIT", "压缩包条目数超过安全上限");
        }
        if (cdOffset + cdSize != eocd || cdOffset < 0 || cdOffset > data.length) {
            throw new FavoriteImportException("INVALID_ZIP", "压缩包中央目录边界无效");
        }
        List<ZipMeta> result = new ArrayList<>(disk2);
        Set<String> names = new HashSet<>();
        int pos = (int) cdOffset;
        for (int i = 0; i < disk2; i++) {
            if (pos + 46 > eocd || readUInt32(data, pos) != CENTRAL_SIGNATURE) {
                throw new FavoriteImportException("INVALID_ZIP", "压缩包中央目录条目损坏");
            }
            int flags = readUInt16(data, pos + 8);
            int method = readUInt16(data, pos + 10);
            long compressed = readUInt32(data, pos + 20);
            long uncompressed = readUInt32(data, pos + 24);
            int nameLength = readUInt16(data, pos + 28);
            int extraLength = readUInt16(data, pos + 30);
            int commentLength = readUInt16(data, pos + 32);
            int diskStart = readUInt16(data, pos + 34);
            long externalAttrs = readUInt32(data, pos + 38);
            long localOffset = readUInt32(data, pos + 42);
            long next = pos + 46L + nameLength + extraLength + commentLength;
            if (next > eocd || nameLength == 0 || diskStart != 0
                    || localOffset >= cdOffset
                    || compressed == 0xffffffffL
                    || uncompressed == 0xffffffffL) {
                throw new FavoriteImportException("INVALID_ZIP", "压缩包条目边界无效");
            }
            if ((flags & 0x0001) != 0) {
                throw new FavoriteImportException("ZIP_ENCRYPTED_UNSUPPORTED", "不支持加密 OVKMZ 压缩包");
            }
            if (method != 0 && method != 8) {
                throw new FavoriteImportException("ZIP_METHOD_UNSUPPORTED", "压缩包使用了不受支持的压缩算法");
            }
            Charset charset = (flags & 0x0800) != 0 ? StandardCharsets.UTF_8 : Charset.forName("CP437");
            String name = normalizeZipPath(new String(data, pos + 46, nameLength, charset));
            if (!names.add(name)) {
                throw new FavoriteImportException("ZIP_DUPLICATE_ENTRY", "压缩包包含重复路径条目");
            }
            // Unix mode lives in the upper 16 bits of the external attributes.
            int mode = (int) ((externalAttrs >>> 16) & 0xffffL);
            if ((mode & 0xf000) == 0xa000) {
                throw new FavoriteImportException("ZIP_SYMLINK_REJECTED", "压缩包包含符号链接，已拒绝导入");
            }
            if (uncompressed > limits.maxZipEntryBytes) {
                throw new FavoriteImportException("ZIP_ENTRY_SIZE_LIMIT", "压缩包内单个条目超过安全上限");
            }
            if (uncompressed > 0L && (compressed == 0L
                    || (double) uncompressed / compressed > limits.maxZipCompressionRatio)) {
                throw new FavoriteImportException("ZIP_COMPRESSION_RATIO_LIMIT",
                        "压缩包压缩比超过安全上限，已阻止可能的 ZIP bomb");
            }
            result.add(new ZipMeta(name, compressed, uncompressed));
            pos = (int) next;
        }
        if (pos != eocd) throw new FavoriteImportException("INVALID_ZIP", "压缩包中央目录长度不一致");
        return result;
    }

    private static String normalizeZipPath(String raw) throws FavoriteImportException {
        if (raw == null || raw.isEmpty() || raw.indexOf('\u0000') >= 0) {
            throw new FavoriteImportException("ZIP_UNSAFE_PATH", "压缩包包含无效路径");
        }
        String value = raw.replace('\\', '/');
        if (value.startsWith("/") || value.startsWith("//") || value.matches("^[A-Za-z]:.*")) {
            throw new FavoriteImportException("ZIP_UNSAFE_PATH", "压缩包包含绝对路径");
        }
        StringBuilder out = new StringBuilder();
        for (String part : value.split("/", -1)) {
            if (part.isEmpty()) continue;
            if (".".equals(part) || "..".equals(part)) {
                throw new FavoriteImportException("ZIP_PATH_TRAVERSAL", "压缩包包含路径穿越条目");
            }
            if (out.length() > 0) out.append('/');
            out.append(part);
        }
        if (out.length() == 0) {
            return value.endsWith("/") ? value : "_";
        }
        if (value.endsWith("/")) out.append('/');
        return out.toString();
    }

    // Lower value wins: root doc.kml, then nested doc.kml, then any other KML/OVKML/OVJSN document.
    private static int candidatePriority(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if ("doc.kml".equals(lower)) return 0;
        int slash = lower.lastIndexOf('/');
        String base = slash >= 0 ? lower.substring(slash + 1) : lower;
        if ("doc.kml".equals(base)) return 1;
        if (lower.endsWith(".kml") || lower.endsWith(".ovkml") || lower.endsWith(".ovjsn")) return 2;
        return -1;
    }

    private enum Format { KML, OVKML, OVKMZ, OVJSN, OVOBJ, UNKNOWN }

    private static Format detectFormat(String fileName, byte[] data) {
        String lower = fileName.toLowerCase(Locale.ROOT).trim();
        if (lower.endsWith(".ovobj.bin") || lower.endsWith(".ovobj..bin") || lower.endsWith(".ovobj")) return Format.OVOBJ;
        if (lower.endsWith(".ovkmz") || lower.endsWith(".kmz")) return Format.OVKMZ;
        if (lower.endsWith(".ovjsn")) return Format.OVJSN;
        if (lower.endsWith(".ovkml")) return Format.OVKML;
        if (lower.endsWith(".kml")) return Format.KML;
        int slash = Math.max(lower.lastIndexOf('/'), lower.lastIndexOf('\\'));
        String base = slash >= 0 ? lower.substring(slash + 1) : lower;
        // Sniff the content only when the name carries no extension at all.
        if (base.indexOf('.') < 0) {
            if (data.length >= 4 && data[0] == 'O' && data[1] == 'v' && data[2] == 'i' && data[3] == 'O') return Format.OVOBJ;
            if (data.length >= 4 && readUInt32(data, 0) == 0x04034b50L) return Format.OVKMZ;
            int idx = firstNonWhitespace(data);
            if (idx >= 0 && (data[idx] == '{' || data[idx] == '[')) return Format.OVJSN;
            if (idx >= 0 && data[idx] == '<') return Format.KML;
        }
        return Format.UNKNOWN;
    }

    private static int firstNonWhitespace(byte[] data) {
        int start = 0;
        if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            start = 3;
        }
        for (int i = start; i < data.length; i++) {
            int b = data[i] & 0xff;
            if (b != 0x20 && b != 0x09 && b != 0x0d && b != 0x0a) return i;
        }
        return -1;
    }

    static void checkCancelled() throws FavoriteImportException {
        if (Thread.currentThread().isInterrupted()) {
            throw new FavoriteImportException("IMPORT_CANCELLED", "导入已取消，未写入任何数据");
        }
    }

    private static int readUInt16(byte[] data, int pos) {
        if (pos < 0 || pos + 2 > data.length) return -1;
        return (data[pos] & 0xff) | ((data[pos + 1] & 0xff) << 8);
    }

    private static long readUInt32(byte[] data, int pos) {
        if (pos < 0 || pos + 4 > data.length) return -1L;
        return (data[pos] & 0xffL)
                | ((data[pos + 1] & 0xffL) << 8)
                | ((data[pos + 2] & 0xffL) << 16)
                | ((data[pos + 3] & 0xffL) << 24);
    }

    private static final class ZipMeta {
        final String name;
        final long compressedSize;
        final long uncompressedSize;

        ZipMeta(String name, long compressedSize, long uncompressedSize) {
            this.name = name;
            this.compressedSize = compressedSize;
            this.uncompressedSize = uncompressedSize;
        }
    }

    private static final class Candidate {
        final String name;
        final int priority;
        final byte[] bytes;

        Candidate(String name, int priority, byte[] bytes) {
            this.name = name;
            this.priority = priority;
            this.bytes = bytes;
        }
    }
}
