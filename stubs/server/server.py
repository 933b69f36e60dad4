#!/usr/bin/env python3
"""Stand-in for the app's own server (not reachable): answers the app's API calls, pages and files
from data/*.json and files/, keeping users, login codes and uploads in memory.
Usage: python3 server.py [port]   (default 8765, port 0 = a free port; prints "listening on PORT").
"{base}" in data stands for this server's own address; codes sent by "SMS" are printed and
readable at /sms?tel=NUMBER."""
import base64, hashlib, json, os, random, re, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
D = {}
for n in sorted(os.listdir(os.path.join(HERE, "data"))):
    with open(os.path.join(HERE, "data", n), encoding="utf-8") as f:
        D.update(json.load(f))
GOODS = {g["id"]: g for g in D["goods"]}
USERS = {u["unionid"]: dict(D["new_user"], **u) for u in D["users"]}
CODES, UPLOADS, PS = {}, {}, 6


def ok(body=None, **kw):
    return {"sign": "ok", "msg": "", "body": body, **kw}


def err(msg):
    return {"sign": "error", "msg": msg, "body": msg}


def page(items, n):
    n = int(n or 1)
    part = items[(n - 1) * PS:n * PS] if n > 0 else []
    return ok(part) if part else err("没有更多了")


def fill(tpl, ctx):
    return re.sub(r"\{(\w+)\}", lambda m: str(ctx.get(m.group(1), m.group(0))), tpl)


def ver(v):
    return [int(x) for x in re.findall(r"\d+", v or "")]


def tkl(itemid, uid):
    return "￥%s￥" % hashlib.md5(("%s/%s" % (itemid, uid)).encode()).hexdigest()[:11]


def pics(g):
    return ["{base}/files/" + p for p in g["pics"]]


def item_url(g):
    return "{base}/WeChat/item.php?id=" + g["id"]


def tb_bean(g):  # GoodsTaoBaoSearchBean
    return dict(num_iid=g["id"], title=g["title"], smallpic=pics(g)[0], pict_url=pics(g)[0], small_images={"string": pics(g)},
                price=g["price"], zk_final_price=g["org_price"], yongjin=g["yongjin"], shop_title=g["shop"], monthSales=g["sales"],
                mallLogo="{base}/files/tmall.png", user_type="天猫" if "旗舰店" in g["shop"] else "淘宝", item_description=g.get("desc", ""),
                coupon_amount=g["coupon"], coupon_end_time=D["coupon_end"], url=item_url(g),
                coupon_share_url=item_url(g) + "&coupon=" + g["coupon"] if g["coupon"] else "")


def pdd_bean(g):  # GoodsPddSearchBean
    return dict(goods_id=g["id"], goods_name=g["title"], goods_thumbnail_url=pics(g)[0], goods_gallery_urls=pics(g), price=g["price"],
                original_price=g["org_price"], yongjin=g["yongjin"], mall_name=g["shop"], sales_tip=g["sales"], mallLogo="{base}/files/pdd.png",
                goods_desc=g.get("desc", g["title"]), coupon_discount=g["coupon"], coupon_end_time=D["coupon_end"],
                click_type="url", click_value=item_url(g), click_memo="")


def home_bean(g):  # TaoBaoGoodsBean
    return dict(goodsId=g["id"], mainPic=pics(g)[0], dtitle=g["title"], actualPrice=g["price"], yongjin=g["yongjin"],
                shopName=g["shop"], brand=1 if g.get("brand") else 0, brandName=g.get("brand", ""), monthSales=g["sales"])


def with_goods(v):  # a video or post joined with its good
    g = GOODS[v["itemid"]]
    return dict(v, goods_title=g["title"], price=g["price"], yongjin=g["yongjin"], logo=D["logo"])


def msgbox(title, text, btn, click):
    box = dict(msg_title=title, msg_text=text, msg_btn_text=btn, msg_btn_click=dict(click, msg_click_close="0"))
    return ok(click_type="msgbox", click_value=json.dumps(box, ensure_ascii=False))


def api(a, q, uid):
    u, g = USERS.get(q.get("unionid") or uid), GOODS.get(q.get("itemid") or q.get("goodsId"))
    mall = q.get("mallname", "淘宝")
    if a == "get_phone_code":
        tel = q.get("tel", "")
        if not re.fullmatch(r"1\d{10}", tel):
            return err("请输入手机号" if not tel else "手机号码格式不正确")
        CODES[tel] = "%06d" % random.randrange(10 ** 6)
        print("sms", tel, CODES[tel], flush=True)
        return ok("验证码已发送")
    if a == "login_phone":
        tel = q.get("tel", "")
        if not tel or not q.get("code") or CODES.get(tel) != q["code"]:
            return err("验证码错误")
        del CODES[tel]
        u = next((x for x in USERS.values() if x["tel"] == tel), None)
        if not u:
            u = dict(D["new_user"], unionid=uuid.uuid4().hex, tel=tel, name="用户" + tel[-4:])
            USERS[u["unionid"]] = u
        return ok(u["unionid"])
    if a in ("userinfo", "un_reg", "unBindTB", "updateUserTBNick", "get_tbauth_url") and not u:
        return err("用户不存在")
    if a == "userinfo":
        return ok(u)
    if a == "un_reg":
        del USERS[u["unionid"]]
        return ok("账户已注销")
    if a == "unBindTB":
        u.update(relation_id="", special_id="")
        return ok("淘宝解绑成功")
    if a == "updateUserTBNick":
        u["tbnick"] = q.get("tbnickname", "")
        return ok("授权成功")
    if a == "get_tbauth_url":
        t, rid = q.get("type", ""), str(random.randrange(10 ** 7, 10 ** 8))
        u.update({"tbnick": q.get("tbnickname", ""), "relation_id" if t == "1" else "special_id": rid})
        return ok("{base}/WeChat/tbauth.php?type=" + t)
    if a == "SearchGoods":
        kw = q.get("keyword", "")
        found = [x for x in D["goods"] if kw and x["mall"] == mall and (kw in x["title"] or kw in x["cat"])]
        return page([(tb_bean if mall == "淘宝" else pdd_bean)(x) for x in found], q.get("page"))
    if a == "goods_item":
        if not g or g["mall"] != mall:
            return err("商品已经失效")
        return ok((tb_bean if mall == "淘宝" else pdd_bean)(g))
    if a == "main_goods_list":
        t = q.get("title", "")
        tb = [x for x in D["goods"] if x["mall"] == "淘宝"]
        lst = sorted(tb, key=lambda x: -int(x["sales"])) if t == "今日爆款" else [x for x in tb if float(x["price"]) <= 9.9] if t == "9.9包邮" else \
            [x for x in tb if x["cat"] == t]
        return page([home_bean(x) for x in lst], q.get("page"))
    if a == "hot_search":
        return ok(sorted(D["keywords"], key=lambda k: -int(k["num"]))[:10])
    if a == "recommend_search_keyword":
        kw = q.get("keyword", "")
        return ok([k for k in D["keywords"] if kw and kw in k["keyword"]])
    if a == "check_tkl":
        t = q.get("text", "")
        hit = next((x for x in D["goods"] if x["id"] in t or x["title"] in t), None)
        if hit:
            return msgbox("发现商品", hit["title"], "查看商品", dict(click_type="item", click_value=hit["id"], click_memo=hit["mall"]))
        kw = next((k for k in sorted((k["keyword"] for k in D["keywords"]), key=len, reverse=True) if k in t), None)
        if kw:
            return msgbox("搜索提示", "是否搜索：" + kw, "立即搜索", dict(click_type="open_search", click_value=kw, click_memo="淘宝"))
        return err("没有识别到商品")
    if a == "main_lulnbo":
        return ok(D["banners"])
    if a == "index_type":
        return ok(D["categories"])
    if a == "main_imgad2":
        return ok(D["imgad"])
    if a == "myfunall":
        return ok([f for f in D["funcs"] if str(f["type"]) == q.get("type")])
    if a == "domain_blacklist":
        return ok("\r\n".join(D["blacklist"]))
    if a == "share_goods":
        if not g or g["mall"] != mall:
            return err("商品已经失效")
        code = tkl(g["id"], uid) if mall == "淘宝" else item_url(g)
        return ok(dict(msg=fill(D["share_goods"], dict(g, code=code)), img=pics(g)[0]))
    if a == "share_app":
        invite = USERS[uid]["unionid"][-6:].upper() if uid in USERS else ""
        return ok(msg=fill(D["share_app"], dict(invite=invite)), img="{base}/files/poster.png")
    if a == "tb_itemid_to_sharemsg":
        return ok(tkl(g["id"], q.get("unionid") or uid)) if g else err("商品已经失效")
    if a == "video":
        ids = [v["id"] for v in D["videos"]]
        j = ids.index(q.get("id")) + (1 if q.get("a_sub") == "next" else -1) if q.get("id") in ids else -1
        return ok(with_goods(D["videos"][j])) if 0 <= j < len(ids) else err("没有了")
    if a == "video_list":
        return page([with_goods(v) for v in D["videos"]], q.get("page"))
    if a == "faquan_list":
        return page([with_goods(p) for p in D["posts"]], q.get("page"))
    if a == "update_new_version":
        v = D["version"]
        return ok(update="Yes" if ver(v["version"]) > ver(q.get("version")) else "No", new_version=v["version"],
                  apk_file_url="{base}/files/" + v["apk"], update_log=v["log"])
    return None


def upload(q):
    data = q.get("files1", "")
    raw = base64.b64decode(unquote(data) if "%" in data else data)
    if not raw:
        return err("图片上传失败")
    name = hashlib.md5(raw).hexdigest()[:16] + (".png" if raw[:4] == b"\x89PNG" else ".jpg")
    UPLOADS[name] = raw
    return ok("{base}/upload/" + name)


def html_page(name, q, uid):
    u = USERS.get(q.get("unionid") or uid)
    ctx = dict(u or {}, **q)
    if name == "article":
        if q.get("aid") not in D["articles"]:
            return None
        ctx["t"], ctx["c"] = D["articles"][q["aid"]]
    elif name == "item":
        if q.get("id") not in GOODS:
            return None
        ctx.update(GOODS[q["id"]], pic=GOODS[q["id"]]["pics"][0])
    elif name == "msg":
        ctx["list"] = "".join("<li>%s</li>" % m for m in D["messages"])
        if u:
            u["new_msg"] = "0"
    if name not in D["pages"]:
        return None
    title, body = (fill(s, ctx) for s in D["pages"][name])
    return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>" \
           "<title>%s</title></head><body>%s</body></html>" % (title, body)


TYPES = {".png": "image/png", ".jpg": "image/jpeg", ".mp4": "video/mp4", ".apk": "application/vnd.android.package-archive"}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_POST(self):
        self.do_GET(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def do_GET(self, body=b""):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        if body:
            q.update(json.loads(body) if body[:1] == b"{" else {k: v[0] for k, v in parse_qs(body.decode()).items()})
        uid, p, out, ctype = self.headers.get("unionid") or "", url.path, None, "text/html; charset=utf-8"
        try:
            if p == "/api.php":
                out = api(q.get("a"), q, uid)
            elif p == "/api/uploadimg.php":
                out = upload(q)
            elif p.startswith("/WeChat/") and p.endswith(".php"):
                out = html_page(p[8:-4], q, uid)
            elif p == "/sms":
                out, ctype = CODES.get(q.get("tel"), ""), "text/plain; charset=utf-8"
            elif p.startswith("/upload/"):
                out = UPLOADS.get(p[8:])
            elif p.startswith("/files/") and os.path.isfile(os.path.join(HERE, "files", os.path.basename(p))):
                with open(os.path.join(HERE, "files", os.path.basename(p)), "rb") as f:
                    out = f.read()
            if isinstance(out, bytes):
                ctype = TYPES.get(os.path.splitext(p)[1], "application/octet-stream")
        except (ValueError, KeyError, TypeError) as e:
            out = err("请求错误：%s" % e)
        if isinstance(out, dict):
            out, ctype = json.dumps(out, ensure_ascii=False), "application/json; charset=utf-8"
        if isinstance(out, str):
            out = out.replace("{base}", "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)).encode()
        self.send_response(404 if out is None else 200)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(out or b"")))
        self.end_headers()
        self.wfile.write(out or b"")


if __name__ == "__main__":
    srv = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    srv.daemon_threads = True
    print("listening on %d" % srv.server_port, flush=True)
    srv.serve_forever()
