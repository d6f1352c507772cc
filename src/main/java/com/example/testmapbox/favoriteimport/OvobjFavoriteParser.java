package com.example.testmapbox.favoriteimport;

/**
 * OVOBJ files (binary, magic "OviO"). Their object layout is not published, so a file is
 * recognised by its magic and refused with a message that names the formats that can be read.
 */
final class OvobjFavoriteParser {
    private final FavoriteImportLimits limits;

    OvobjFavoriteParser(FavoriteImportLimits limits) {
        this.limits = limits;
    }

    ImportBundle parse(byte[] data, String sourceName, String sha256, String format) throws FavoriteImportException {
        if (data.length > limits.maxInputBytes) {
            throw new FavoriteImportException("INPUT_SIZE_LIMIT", "文件超过设备安全导入上限");
        }
        if (data.length < 4 || data[0] != 'O' || data[1] != 'v' || data[2] != 'i' || data[3] != 'O') {
            throw new FavoriteImportException("INVALID_OVOBJ", "文件不是有效的 OVOBJ 文档");
        }
        throw new FavoriteImportException("OVOBJ_UNSUPPORTED",
                "暂不支持读取 OVOBJ 对象文件，请导出为 KML、OVKMZ 或 OVJSN 后再导入");
    }
}
