// The calls ArticleDetailActivity makes into its page (JS*), and the page's clicks handed back to
// the activity's "vgtime" bridge. The app writes "%" as PERCENT, since loadUrl decodes it.
var PERCENT = /vg_app_percent_replace_android_andy_gu/g;
function $(sel) { return document.querySelectorAll(sel); }
function JSFontSize(style) { document.getElementById('font').innerHTML = style; }
function JSAddContent(html) { document.getElementById('content').innerHTML = html.replace(PERCENT, '%'); }
function JSAnchorScroll(num) { var h = $('article h2, article b')[num - 1]; if (h) h.scrollIntoView(); }
function JSSetQuesCommentStatus(count) { var q = $('.vgapp_article_resolvetype'); for (var i = 0; i < q.length; i++) q[i].innerHTML = count; }
function JSAuthorRelation(state) { var o = $('.vgapp_ub_op'); for (var i = 0; i < o.length; i++) o[i].setAttribute('data-state', state); }
function JSAppendHotComment(html) { var c = $('.vgapp_comment')[0]; if (c) c.innerHTML = html.replace(PERCENT, '%'); }
function JSAppendTip(html) { var t = $('.vgpay_tip')[0]; if (t) t.insertAdjacentHTML('beforeend', html.replace(PERCENT, '%')); }
function item(sel, id) { return document.querySelector('.vgapp_comment_item[data-postid="' + id + '"] ' + sel); }
function count(el, on) { if (!el) return; var n = parseInt(el.innerHTML || '0') + (on ? 1 : -1); el.innerHTML = n > 0 ? n : ''; el.classList.toggle('onit', on); }
function JSSetLiked(flag, id) { count(item('.praise', id), flag == '1'); }
function JSSetUnsupport(flag, id) { count(item('.oppose', id), flag == '1'); }
function JSReplaceImg(path, cls) { var m = $('img[data-class="' + cls + '"]'); for (var i = 0; i < m.length; i++) m[i].src = path; }
function JSReplaceVideo(id, iframe) { var v = $('img.video_image[data-id="' + id + '"]')[0]; if (v) v.outerHTML = iframe; }
function JSSetAmwayResult(eat, notEat) {
  var total = parseInt(eat) + parseInt(notEat), box = $('.vg_amway_box')[0];
  if (!box) return;
  box.classList.add('has_vote');
  [['#amway_got', eat], ['#amway_not', notEat]].forEach(function (r) {
    var pct = total ? Math.round(r[1] * 100 / total) + '%' : '0%', it = box.querySelector(r[0]);
    it.querySelector('.vote_result_info').innerHTML = r[1] + '票（' + pct + '）';
    it.querySelector('.vote_result_bar span').style.width = pct;
  });
  var b = $('.vg_amway_btn')[0]; if (b) b.remove();
}
function load_width(w) { document.body.style.maxWidth = w + 'px'; }
function up(el, sel) { while (el && el.matches && !el.matches(sel)) el = el.parentNode; return el && el.matches ? el : null; }
function data(el, name) { return el.getAttribute('data-' + name); }
document.addEventListener('click', function (e) {
  var t = e.target, el;
  if ((el = up(t, '.vgapp_gg_close'))) { var ad = up(el, '.vgapp_gg_box'); vgtime.adRemove(data(ad, 'postid'), data(ad, 'src'), data(ad, 'channelid')); ad.remove(); }
  else if ((el = up(t, '.vgapp_gg_box'))) vgtime.adClick(data(el, 'postid'), data(el, 'src'), data(el, 'channelid'));
  else if ((el = up(t, 'img[data-click="article_image"]'))) vgtime.showGallery(data(el, 'url'), Array.prototype.indexOf.call($('img[data-click="article_image"]'), el));
  else if ((el = up(t, 'img.video_image'))) vgtime.tudouVideoClick(parseInt(data(el, 'id')));
  else if ((el = up(t, '.vgapp_ub_op'))) { var u = up(el, '.vgapp_user_box'); vgtime.followAuthor(parseInt(data(el, 'state')), parseInt(data(u, 'userid'))); }
  else if ((el = up(t, '.vgapp_user_box'))) vgtime.showUserDetail(data(el, 'userid'), data(el, 'username'));
  else if ((el = up(t, '.vg_anchor li'))) vgtime.switchPage(parseInt(data(el, 'page')), parseInt(data(el, 'num')));
  else if ((el = up(t, '.vg_vote'))) vgtime.showVote(parseInt(data(el, 'voteid')));
  else if ((el = up(t, '.vg_album'))) vgtime.showAlbum(parseInt(data(el, 'albumid')));
  else if ((el = up(t, '.vg_subject'))) vgtime.showProgramList(parseInt(data(el, 'id')));
  else if ((el = up(t, '.vgapp_game_item'))) vgtime.showRelationGame(parseInt(data(el, 'gameid')));
  else if ((el = up(t, '.vgapp_alist_item'))) vgtime.showNews(parseInt(data(el, 'postid')), parseInt(data(el, 'detailtype')));
  else if ((el = up(t, '.forum_source_link'))) vgtime.sourceLinkClick(parseInt(data(el, 'id')), parseInt(data(el, 'type')));
  else if ((el = up(t, '.vg_amway .checked_box'))) { var items = $('.vg_amway_item'); for (var i = 0; i < items.length; i++) items[i].classList.remove('checked'); el.parentNode.classList.add('checked'); }
  else if ((el = up(t, '.vg_amway_btn'))) { var c = $('.vg_amway_item.checked .checked_box')[0]; if (c) vgtime.amwaySubmit(data(c, 'val')); }
  else if ((el = up(t, '#vg_tip_btn'))) vgtime.goTip();
  else if ((el = up(t, '.vgpay_tip a'))) vgtime.showArticlePaymentList();
  else if ((el = up(t, '.vgapp_comment_spec'))) vgtime.showCommentRule();
  else if ((el = up(t, '.vgapp_comment_item'))) {
    var id = parseInt(data(el, 'postid'));
    if (up(t, '.praise')) vgtime.commentPraise(up(t, '.praise').classList.contains('onit'), id);
    else if (up(t, '.oppose')) vgtime.commentUnsupport(up(t, '.oppose').classList.contains('onit'), id);
    else if (up(t, '.vgapp_ci_info img') || up(t, '.name')) vgtime.showUserDetail(data(el, 'userid'), data(el, 'username'));
    else vgtime.showCommentDetail(id);
  }
});
window.onload = function () { vgtime.htmlEnd(); };
