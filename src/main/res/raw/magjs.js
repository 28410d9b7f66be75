/* magjs-x.js: local stand-in served by MagBizWebView */
