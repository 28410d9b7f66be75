/* underscore-min.js: local stand-in served by MagBizWebView */
