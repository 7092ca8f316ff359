#!/usr/bin/python3
"""Placeholder icons: src/main/res/drawable-xxhdpi/<name>.png, one solid shape each in a colour of
its own, with a word under the shape for the icons that image-only buttons show (the word the code
or strings give the action: MenuItemType label, contentDescription, menu title).

Run once by hand (Debian's python3-pil and fonts-dejavu-core); the build does not run it.
"""
import colorsys
import os
from PIL import Image, ImageDraw, ImageFont

OUT = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'res', 'drawable-xxhdpi')
FONTS = ['/usr/share/fonts/truetype/dejavu/DejaVuSans%s-Bold.ttf' % c for c in ('', 'Condensed')]
S = 96  # 32dp at xxhdpi

# name: (shape, word or None). Shapes: circle, square, diamond, up, down, left, right, hexagon,
# pentagon, star, octagon, cross, bar, pill, frame.
ICONS = {
    'ic_user': ('circle', 'Compte'), 'ic_route': ('pentagon', 'Navigation'), 'ic_direct': ('right', 'Direct'),
    'ic_settings': ('octagon', 'Réglages'), 'ic_center': ('diamond', 'Centrage auto'),
    'ic_explore_off': ('star', 'Orientation'), 'ic_map': ('square', 'Géocarte auto'), 'ic_timer': ('hexagon', 'Chrono'),
    'ic_altitude': ('up', 'Profil vol'), 'ic_elevation': ('pill', 'Profil nav'), 'ic_layers': ('hexagon', 'Couches'),
    'ic_thunder': ('down', 'METAR'), 'ic_acute': ('circle', 'TAF'), 'ic_report': ('octagon', 'SIGMET'),
    'ic_wind': ('left', 'WINTEM'), 'ic_cloudy_day': ('pill', 'Cartes météo'), 'ic_rainy': ('diamond', 'Radar'),
    'ic_draw': ('square', 'Bloc-notes'), 'ic_zoom_in': ('cross', 'Zoom avant'), 'ic_zoom_out': ('bar', 'Zoom arrière'),
    'ic_information': ('circle', 'Infos'), 'ic_add_location': ('cross', 'Ajouter'), 'ic_pdf': ('square', 'Docs'),
    'ic_trash': ('down', 'Supprimer'), 'ic_flag': ('pentagon', 'Choisir'), 'ic_pin': ('down', 'Repère'),
    'ic_plus': ('cross', 'Plus'), 'ic_toggle_down': ('down', 'Fermer'), 'ic_toggle_right': ('right', 'Ouvrir'),
    'ic_logout': ('left', 'Déconnexion'), 'ic_refresh': ('circle', 'Mettre à jour'), 'ic_sync': ('hexagon', 'Synchro'),
    'ic_tune': ('pill', 'Réglages'), 'ic_visibility': ('circle', 'Afficher'), 'ic_visibility_off': ('bar', 'Masquer'),
    'ic_save': ('square', 'Enregistrer'), 'ic_table_chart': ('pentagon', 'Exporter'), 'ic_zoom_in_map': ('star', 'Zoom avant'),
    'ic_play': ('right', 'Lecture'), 'ic_pause': ('square', 'Pause'), 'ic_palette': ('circle', 'Couleur'),
    'ic_tickness': ('bar', 'Épaisseur'), 'ic_undo': ('left', 'Annuler'), 'ic_near_me_disabled': ('up', 'GNSS'),
    'ic_airplanemode_inactive': ('diamond', 'Trafic'), 'ic_swap_vertical': ('diamond', 'N/S'),
    'ic_swap_horizontal': ('diamond', 'E/O'),
    'ic_3d': ('diamond', None), 'ic_arrow_climb': ('up', None), 'ic_arrow_cruise': ('right', None),
    'ic_arrow_descent': ('down', None), 'ic_checkbox_checked': ('square', None), 'ic_checkbox_indeterminate': ('bar', None),
    'ic_checkbox_unchecked': ('frame', None), 'ic_book': ('square', None), 'ic_compass': ('star', None), 'ic_dark': ('circle', None),
    'ic_dashboard': ('square', None), 'ic_earth': ('circle', None), 'ic_ethernet': ('square', None), 'ic_folder_open': ('pentagon', None),
    'ic_font': ('up', None), 'ic_fuel': ('pill', None), 'ic_gas_station': ('octagon', None), 'ic_headset': ('circle', None),
    'ic_hourglass': ('diamond', None), 'ic_inventory': ('square', None), 'ic_notification': ('circle', None), 'ic_people': ('hexagon', None),
    'ic_plane': ('up', None), 'ic_question': ('diamond', None), 'ic_radar': ('circle', None), 'ic_satellite': ('star', None),
    'ic_sensors': ('hexagon', None), 'ic_show_chart': ('right', None), 'ic_suit': ('pentagon', None), 'ic_table_rows': ('bar', None),
    'ic_vor': ('hexagon', None), 'ic_warning': ('up', None), 'ic_weight': ('octagon', None), 'ic_wifi': ('up', None),
    'windsock': ('right', None),
}


def poly(n, box, start=-90, inner=None):
    import math
    x0, y0, x1, y1 = box
    cx, cy, r = (x0 + x1) / 2, (y0 + y1) / 2, (x1 - x0) / 2
    pts = []
    for i in range(n * (2 if inner else 1)):
        rr = r * (inner if inner and i % 2 else 1)
        a = math.radians(start + i * 360 / (n * (2 if inner else 1)))
        pts.append((cx + rr * math.cos(a), cy + rr * math.sin(a)))
    return pts


def shape(d, kind, box, fill):
    x0, y0, x1, y1 = box
    w, h, cx, cy = x1 - x0, y1 - y0, (x0 + x1) / 2, (y0 + y1) / 2
    p = {'diamond': [(cx, y0), (x1, cy), (cx, y1), (x0, cy)], 'up': [(cx, y0), (x1, y1), (x0, y1)],
         'down': [(x0, y0), (x1, y0), (cx, y1)], 'left': [(x1, y0), (x1, y1), (x0, cy)],
         'right': [(x0, y0), (x1, cy), (x0, y1)], 'hexagon': poly(6, box, 0), 'pentagon': poly(5, box),
         'octagon': poly(8, box, 22.5), 'star': poly(5, box, -90, 0.45),
         'cross': [(x0 + w / 3, y0), (x1 - w / 3, y0), (x1 - w / 3, y0 + h / 3), (x1, y0 + h / 3), (x1, y1 - h / 3),
                   (x1 - w / 3, y1 - h / 3), (x1 - w / 3, y1), (x0 + w / 3, y1), (x0 + w / 3, y1 - h / 3),
                   (x0, y1 - h / 3), (x0, y0 + h / 3), (x0 + w / 3, y0 + h / 3)]}.get(kind)
    if p:
        d.polygon(p, fill=fill)
    elif kind == 'circle':
        d.ellipse(box, fill=fill)
    elif kind == 'square':
        d.rectangle(box, fill=fill)
    elif kind == 'bar':
        d.rectangle((x0, cy - h / 5, x1, cy + h / 5), fill=fill)
    elif kind == 'pill':
        d.rounded_rectangle((x0, cy - h / 3, x1, cy + h / 3), radius=h / 3, fill=fill)
    elif kind == 'frame':
        d.rectangle(box, outline=fill, width=max(4, int(w / 7)))


def words(d, word):
    """The largest font that fits the word on one line (26 to 16 px, condensed if need be), else on two."""
    tries = [(f, z, [word]) for f in FONTS for z in range(26, 15, -1)]
    tries += [(FONTS[1], z, word.split(' ', 1)) for z in range(20, 11, -1)]
    for f, z, lines in tries:
        font = ImageFont.truetype(f, z)
        if max(d.textlength(l, font=font) for l in lines) <= S - 2:
            return font, lines
    return font, lines


for i, (name, (kind, word)) in enumerate(sorted(ICONS.items())):
    h = (i * 0.381966) % 1.0 * 0.83  # no blue: the hues of the app's on colour (primary) are left out
    h, s, v = h + (0.17 if h >= 0.55 else 0), (0.85, 0.6, 0.95)[i % 3], (1.0, 0.95, 0.88)[i // 3 % 3]
    rgb = tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h, s, v))
    img = Image.new('RGBA', (S, S), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    if word is None:
        shape(d, kind, (8, 8, S - 8, S - 8), rgb)
    else:
        font, lines = words(d, word)
        size = font.size + 1
        top = S - 2 - size * len(lines)
        side = top - 4
        shape(d, kind, ((S - side) / 2, 2, (S + side) / 2, top - 2), rgb)
        light = tuple(c + (255 - c) * 6 // 10 for c in rgb)
        for n, line in enumerate(lines):
            d.text((S / 2, top + n * size), line, font=font, fill=light, anchor='mt')
    img.save(os.path.join(OUT, name + '.png'), optimize=True)
